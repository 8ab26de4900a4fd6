/*
 * Mirrors an OrderedJSONObject with one keyed child node per property, in the object's key order.
 * Inserts place each new property at the same position as its child node.
 */
package com.xk72.charles.gui.transaction.viewers.json;

import com.xk72.json.OrderedJSONObject;

public class JSONObjectNode extends JSONNode {
  JSONObjectNode(JSONTreeTableModel model, JSONNode parent, String key, OrderedJSONObject object) {
    super(model, parent, key, object);
    for (String k : object.keySet()) {
      children.add(create(model, this, k, object.get(k)));
    }
  }

  public OrderedJSONObject getObject() {
    return (OrderedJSONObject) value;
  }

  // Inserts at index; a null or used key is replaced by a new one.
  public void insertProperty(String key, int index, Object value) {
    insert(index, key, value);
  }

  public void addProperty(String key, Object value) {
    insert(children.size(), key, value);
  }

  @Override
  String putData(int index, String key, Object value) {
    // A clashing or null key gets a fresh one. For example, with keys a and new already present, a
    // null key becomes new2.
    key = JSONKeys.createNewKey(key, getObject().keys());
    getObject().putAt(key, index, value);
    return key;
  }

  @Override
  void removeData(int index) {
    // The key is read from the child, which is still in the list at this point.
    getObject().remove(children.get(index).key);
  }

  @Override
  Object childData(int index) {
    return getObject().get(children.get(index).key);
  }
}
