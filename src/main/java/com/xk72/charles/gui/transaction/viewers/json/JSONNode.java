/*
 * Models one JSON value as a tree node and keeps its container's data and its child list in step.
 * Structural changes go through insert and remove. These first call the putData or removeData hook
 * that the object and array subclasses override, then update children and fire the matching tree
 * event on the shared model. Moves and deletes are built from those two calls.
 */
package com.xk72.charles.gui.transaction.viewers.json;

import com.xk72.json.OrderedJSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.json.JSONArray;
import org.json.JSONObject;

// A row of the JSON tree: a key (objects only) and its value, a JSONObject, JSONArray or primitive.
public abstract class JSONNode {
  final JSONTreeTableModel model;
  final JSONNode parent;
  String key;
  Object value;
  final List<JSONNode> children = new ArrayList<>();

  JSONNode(JSONTreeTableModel model, JSONNode parent, String key, Object value) {
    this.model = model;
    this.parent = parent;
    this.key = key;
    this.value = value;
  }

  /**
   * Any JSONObject here must be an OrderedJSONObject, or the cast throws.
   */
  static JSONNode create(JSONTreeTableModel model, JSONNode parent, String key, Object value) {
    if (value instanceof JSONObject) {
      return new JSONObjectNode(model, parent, key, (OrderedJSONObject) value);
    }
    if (value instanceof JSONArray) {
      return new JSONArrayNode(model, parent, key, (JSONArray) value);
    }
    return new JSONPrimitiveNode(model, parent, key, value);
  }

  public JSONNode getParent() {
    return parent;
  }

  /**
   * Only valid below the root, whose parent is null.
   */
  public int getIndex() {
    return parent.children.indexOf(this);
  }

  public int getChildCount() {
    return children.size();
  }

  public JSONNode getChild(int i) {
    return children.get(i);
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String toJSONString() {
    return JSONObject.valueToString(value);
  }

  public Object[] getPath() {
    final List<Object> path = new ArrayList<>();
    for (JSONNode node = this; node != null; node = node.parent) {
      path.add(0, node);
    }
    return path.toArray();
  }

  /**
   * Rebuilds child i from the container's current data while keeping its key, so changes made
   * directly to that data appear in the tree.
   */
  public void refreshChild(int i) {
    children.set(i, create(model, this, children.get(i).key, childData(i)));
  }

  public void insertBefore(Object value) {
    parent.insert(getIndex(), null, value);
  }

  public void insertAfter(Object value) {
    parent.insert(getIndex() + 1, null, value);
  }

  public void moveUp() {
    move(-1);
  }

  public void moveDown() {
    move(1);
  }

  /**
   * Removes the node and then reinserts it with the same key. The object subclass frees the key
   * first, so it comes back unchanged. index+offset must stay between 0 and the original count
   * minus 1; for example, moving index 2 up reinserts it at 1.
   */
  private void move(int offset) {
    final int index = getIndex();
    parent.remove(index);
    parent.insert(index + offset, key, value);
  }

  public void delete() {
    parent.remove(getIndex());
  }

  @Override
  public String toString() {
    return key != null ? key : parent == null ? "" : String.valueOf(getIndex());
  }

  // Data hooks of the containers: store value at index and give back the key used.
  String putData(int index, String key, Object value) {
    return key;
  }

  void removeData(int index) {
  }

  Object childData(int index) {
    return null;
  }

  void insert(int index, String key, Object value) {
    // putData runs first because an object may rename a clashing key, and the new node must carry
    // the key that was actually stored.
    final JSONNode child = create(model, this, putData(index, key, value), value);
    children.add(index, child);
    model.fire(new TreeModelEvent(model, getPath(), new int[]{index}, new Object[]{child}), TreeModelListener::treeNodesInserted);
  }

  void remove(int index) {
    // removeData runs before the child is dropped, because the object subclass reads the key from
    // children.
    removeData(index);
    final JSONNode child = children.remove(index);
    model.fire(new TreeModelEvent(model, getPath(), new int[]{index}, new Object[]{child}), TreeModelListener::treeNodesRemoved);
  }
}
