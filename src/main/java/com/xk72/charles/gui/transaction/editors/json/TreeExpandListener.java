/*
 * Watches the tree model and, on each insertion, expands the parent path named by the event so the
 * new nodes are visible. All other model events are ignored.
 */
package com.xk72.charles.gui.transaction.editors.json;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

final class TreeExpandListener implements TreeModelListener {
  final JSONTreeBodyEditor editor;

  TreeExpandListener(JSONTreeBodyEditor editor) {
    this.editor = editor;
  }

  @Override
  public final void treeStructureChanged(TreeModelEvent e) {
  }

  @Override
  public final void treeNodesRemoved(TreeModelEvent e) {
  }

  @Override
  public final void treeNodesInserted(TreeModelEvent e) {
    final TreePath path = new TreePath(e.getPath());
    // The expansion is deferred with invokeLater so it runs after the current event has been
    // dispatched to every listener.
    SwingUtilities.invokeLater(new ExpandPathRunnable(this, path));
  }

  @Override
  public final void treeNodesChanged(TreeModelEvent e) {
  }
}
