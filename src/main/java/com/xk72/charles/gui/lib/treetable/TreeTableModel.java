package com.xk72.charles.gui.lib.treetable;

import javax.swing.tree.TreeModel;

// A tree whose nodes also have table columns.
public interface TreeTableModel extends TreeModel {
  int getColumnCount();

  String getColumnName(int column);

  Object getValueAt(Object node, int column);

  // Whether the cell of node and column can be edited.
  boolean isCellEditable(Object node, int column);

  // Sets the cell of node and column to value.
  void setValueAt(Object value, Object node, int column);
}
