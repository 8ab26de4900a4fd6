/*
 * Insert, remove and attribute-change callbacks all funnel into the same markEdited call on the
 * one JSONValueEditor passed in, so no kind of document change escapes the flag.
 */
package com.xk72.charles.gui.transaction.editors.json;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Marks the JSONValueEditor edited on any change of its text.
final class EditedDocumentListener implements DocumentListener {
  private final JSONValueEditor editor;

  EditedDocumentListener(JSONValueEditor editor) {
    this.editor = editor;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    editor.markEdited();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    editor.markEdited();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    editor.markEdited();
  }
}
