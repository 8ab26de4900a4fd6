/*
 * Starts in-place editing of the value column (column 2) of the editor table's selected row; with
 * no selection, getSelectedRow gives -1 and nothing happens.
 */
package com.xk72.charles.gui.transaction.editors.json;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditValueAction extends AbstractAction {
  final JSONTreeBodyEditor outer;

  EditValueAction(JSONTreeBodyEditor editor) {
    super();
    outer = editor;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    final int selectedRow = outer.table.getSelectedRow();
    if (selectedRow >= 0) {
      outer.table.editCellAt(selectedRow, 2);
    }
  }
}
