package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.gui.transaction.viewers.json.JSONNode;

// Where transferred nodes go: a parent and the index among its children.
final class IwJD {
  private final JSONNode parent;
  private final int index;

  IwJD(JSONNode parent, int index) {
    this.parent = parent;
    this.index = index;
  }

  JSONNode LLzr() {
    return parent;
  }

  int UKki() {
    return index;
  }
}
