/*
 * Adapts a JSONNode tree to the tree-table interface with Name, Type and Value columns, and keeps
 * the listener list that nodes notify through fire. The root is always a JSONNode: a container
 * node for objects and arrays, otherwise a JSONValueNode around the single value.
 */
package com.xk72.charles.gui.transaction.viewers.json;

import com.xk72.charles.gui.lib.treetable.TreeTableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.json.JSONArray;
import org.json.JSONObject;

// The JSON document as a tree table: Name, Type and Value columns.
public abstract class JSONTreeTableModel implements TreeTableModel {
  private static final String[] COLUMNS = {"Name", "Type", "Value"};
  private final List<TreeModelListener> listeners = new ArrayList<>();
  private JSONNode root;

  public JSONTreeTableModel(Object data) {
    setData(data);
  }

  // Replaces the document.
  public void setData(Object data) {
    // A bare string, number, boolean or null gets a JSONValueNode root. When this runs from the
    // constructor, the event reaches no listener, since none can be registered yet.
    root = data instanceof JSONObject || data instanceof JSONArray ? JSONNode.create(this, null, null, data) : new JSONValueNode(this, data);
    fire(new TreeModelEvent(this, new Object[]{root}), TreeModelListener::treeStructureChanged);
  }

  // Fires nodes-changed.
  public void fireTreeNodesChanged(Object source, Object[] path, int[] indices, Object[] children) {
    fire(new TreeModelEvent(source, path, indices, children), TreeModelListener::treeNodesChanged);
  }

  /**
   * Delivers the event to every listener in registration order.
   */
  void fire(TreeModelEvent event, BiConsumer<TreeModelListener, TreeModelEvent> method) {
    listeners.forEach(listener -> method.accept(listener, event));
  }

  @Override
  public int getColumnCount() {
    return COLUMNS.length;
  }

  @Override
  public String getColumnName(int column) {
    return COLUMNS[column];
  }

  /**
   * Column 0 returns the node itself, which is shown through its toString. The Value column has
   * text only for primitives. The Type column falls back to Null for anything it does not
   * recognise, such as JSONObject.NULL.
   */
  @Override
  public Object getValueAt(Object node, int column) {
    final Object value = ((JSONNode) node).value;
    if (column == 0) {
      return node;
    }
    if (column == 2) {
      return node instanceof JSONPrimitiveNode ? String.valueOf(value) : null;
    }
    return value instanceof String ? "String" : value instanceof Number ? "Number" : value instanceof Boolean ? "Boolean"
      : value instanceof JSONObject ? "Object" : value instanceof JSONArray ? "Array" : "Null";
  }

  @Override
  public Object getRoot() {
    return root;
  }

  @Override
  public Object getChild(Object parent, int index) {
    return ((JSONNode) parent).getChild(index);
  }

  @Override
  public int getChildCount(Object parent) {
    return ((JSONNode) parent).getChildCount();
  }

  @Override
  public boolean isLeaf(Object node) {
    // Empty objects and arrays are not leaves, so they appear as expandable nodes with no
    // children.
    return node instanceof JSONPrimitiveNode;
  }

  @Override
  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  @Override
  public int getIndexOfChild(Object parent, Object child) {
    // JSONNode does not override equals, so this matches children by identity.
    return ((JSONNode) parent).children.indexOf(child);
  }

  @Override
  public void addTreeModelListener(TreeModelListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeTreeModelListener(TreeModelListener listener) {
    listeners.remove(listener);
  }
}
