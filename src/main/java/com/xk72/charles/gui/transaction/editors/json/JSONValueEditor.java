package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.model.Transaction;

import javax.swing.event.DocumentListener;

public final class JSONValueEditor extends com.xk72.charles.gui.transaction.viewers.json.JSONTextViewer {
  private final DocumentListener documentListener;
  private Transaction transaction;
  private int row;
  /**
   * Reset on every createView call once the listener is attached; finish writes back only
   * when this is true.
   */
  volatile boolean edited = false;

  public JSONValueEditor() {
    super(true);
    documentListener = new EditedDocumentListener(this);
  }

  public static void main(String[] args) throws Exception {
    final JSONValueEditor editor = new JSONValueEditor();
    EditorWindow.show(args[0], transaction -> editor.createView(transaction, 0), editor::finish);
  }

  void markEdited() {
    edited = true;
  }

  @Override
  protected final String getText(Transaction transaction, int row) {
    final String s = super.getText(transaction, row);
    // A null from super becomes an empty string.
    if (s == null)
      return "";
    return s;
  }

  @Override
  public final com.xk72.charles.gui.transaction.viewers.lib.ScrollingTextArea createView(Transaction transaction, int row) {
    this.transaction = transaction;
    this.row = row;
    final com.xk72.charles.gui.transaction.viewers.lib.ScrollingTextArea returnValue = super.createView(transaction, row);
    // The listener is attached after super.createView has filled the text, and edited is cleared
    // afterwards, so loading the text never counts as an edit.
    view.getTextArea().getDocument().addDocumentListener(documentListener);
    this.edited = false;
    return returnValue;
  }

  @Override
  public final boolean finish(boolean cancel) {
    // When super refuses, the text is not written back and the listener stays attached.
    if (!super.finish(cancel))
      return false;
    if (transaction != null) {
      if (edited) {
        setText(transaction, row, view.getTextArea().getText());
      }
    }
    view.getTextArea().getDocument().removeDocumentListener(documentListener);
    return true;
  }
}
