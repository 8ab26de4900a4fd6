package com.xk72.charles.gui.transaction.editors.json;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class JSONTreeBodyEditor$4 extends AbstractAction {
  final JSONTreeBodyEditor outer;

  JSONTreeBodyEditor$4(JSONTreeBodyEditor editor) {
    super();
    outer = editor;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Edits column 2 of the selected row; -1, meaning no selection, does nothing.
    final int selectedRow = outer.gaxz.getSelectedRow();
    if (selectedRow >= 0) {
      outer.gaxz.editCellAt(selectedRow, 2);
    }
  }
}
