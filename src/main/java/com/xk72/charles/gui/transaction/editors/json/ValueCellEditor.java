/*
 * Text-field cell editor for the value column. When the type column reads "String" and the plain
 * text would parse to something other than that same string, it shows the text JSON-quoted. For
 * example, "true" would otherwise parse to a boolean, so quoting keeps the edit a string.
 */
package com.xk72.charles.gui.transaction.editors.json;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.json.JSONObject;

class ValueCellEditor extends DefaultCellEditor {
  final JSONTreeBodyEditor outer;

  ValueCellEditor(JSONTreeBodyEditor editor, JTextField field) {
    super(field);
    outer = editor;
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    if (column == 2 && "String".equals(table.getValueAt(row, 1))) {
      final String s = (String) value;
      // The text is shown quoted only when JSONUtils.parse(s) does not give back an equal string.
      if (needsQuoting(s))
        value = JSONObject.quote(s);
    }
    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }

  private static boolean needsQuoting(String s) {
    return !s.equals(com.xk72.TAae.JSONUtils.parse(s));
  }
}
