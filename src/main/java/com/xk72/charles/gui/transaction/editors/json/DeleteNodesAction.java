/*
 * Deletes every node selected in the editor's tree. Each goes through JSONNode.delete, which
 * updates the underlying JSON and notifies the model's listeners.
 */
package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.gui.transaction.viewers.json.JSONNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.TreePath;

class DeleteNodesAction extends AbstractAction {
  final JSONTreeBodyEditor outer;

  DeleteNodesAction(JSONTreeBodyEditor editor) {
    super();
    outer = editor;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Null paths, meaning no selection, leave the tree unchanged.
    final TreePath[] paths = outer.table.getTree().getSelectionPaths();
    if (paths != null) {
      // getIndex is looked up again at each delete, so earlier removals never make a later delete
      // hit the wrong node.
      for (TreePath path : paths) {
        final JSONNode node = (JSONNode) path.getLastPathComponent();
        node.delete();
      }
    }
  }
}
