package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.gui.transaction.viewers.json.JSONNode;

// Where transferred nodes go: a parent and the index among its children.
final class InsertLocation {
  private final JSONNode parent;
  private final int index;

  InsertLocation(JSONNode parent, int index) {
    this.parent = parent;
    this.index = index;
  }

  JSONNode getParent() {
    return parent;
  }

  int getIndex() {
    return index;
  }
}
