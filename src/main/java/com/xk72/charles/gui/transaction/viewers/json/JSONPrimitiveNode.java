package com.xk72.charles.gui.transaction.viewers.json;

// A primitive leaf: string, number, boolean or null.
public class JSONPrimitiveNode extends JSONNode {
  JSONPrimitiveNode(JSONTreeTableModel model, JSONNode parent, String key, Object value) {
    super(model, parent, key, value);
  }
}
