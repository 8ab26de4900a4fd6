package com.xk72.charles.gui.transaction.viewers.json;

// Root of a document that is a single primitive; its one JSONPrimitiveNode child shows it.
public class JSONValueNode extends JSONNode {
  JSONValueNode(JSONTreeTableModel model, Object value) {
    super(model, null, null, value);
    children.add(new JSONPrimitiveNode(model, this, null, value));
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  // Deleting the document's one value is ignored.
  @Override
  void remove(int index) {
  }

  @Override
  Object childData(int index) {
    return value;
  }
}
