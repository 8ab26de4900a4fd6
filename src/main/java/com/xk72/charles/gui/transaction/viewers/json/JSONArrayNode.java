/*
 * Mirrors a JSONArray with one keyless child node per element. Inserts and removals are applied to
 * the array as well.
 */
package com.xk72.charles.gui.transaction.viewers.json;

import org.json.JSONArray;

public class JSONArrayNode extends JSONNode {
  JSONArrayNode(JSONTreeTableModel model, JSONNode parent, String key, JSONArray array) {
    super(model, parent, key, array);
    for (Object element : array) {
      children.add(create(model, this, null, element));
    }
  }

  public JSONArray getArray() {
    return (JSONArray) value;
  }

  public void insertElement(int index, Object value) {
    insert(index, null, value);
  }

  public void addElement(Object value) {
    insert(children.size(), null, value);
  }

  @Override
  String putData(int index, String key, Object value) {
    final JSONArray array = getArray();
    // Shifts elements up from the end, then overwrites index. For example, inserting x at 1 in
    // [a,b] gives [a,b,b] and then [a,x,b].
    for (int i = array.length(); i > index; i--) {
      array.put(i, array.get(i - 1));
    }
    array.put(index, value);
    // Array children carry no key.
    return null;
  }

  @Override
  void removeData(int index) {
    getArray().remove(index);
  }

  @Override
  Object childData(int index) {
    return getArray().get(index);
  }
}
