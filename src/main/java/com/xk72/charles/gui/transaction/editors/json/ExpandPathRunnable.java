/*
 * Expands a stored tree path in the editor's tree table when run; TreeExpandListener queues it
 * with SwingUtilities.invokeLater after nodes are inserted.
 */
package com.xk72.charles.gui.transaction.editors.json;

import javax.swing.tree.TreePath;

final class ExpandPathRunnable implements Runnable {
  private TreePath path;
  private TreeExpandListener listener;

  ExpandPathRunnable(TreeExpandListener listener, TreePath path) {
    this.listener = listener;
    this.path = path;
  }

  @Override
  public final void run() {
    listener.editor.table.getTree().expandPath(path);
  }
}
