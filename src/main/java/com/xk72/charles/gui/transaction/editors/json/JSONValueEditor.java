package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.model.Transaction;

import javax.swing.event.DocumentListener;

public final class JSONValueEditor extends com.xk72.charles.gui.transaction.viewers.json.IFGh {
  private final DocumentListener documentListener;
  private Transaction transaction;
  private int row;
  /**
   * Reset on every fGTB call once the listener is attached; LLzr writes back only when this is
   * true.
   */
  volatile boolean edited = false;

  public JSONValueEditor() {
    super(true);
    documentListener = new IFGh(this);
  }

  public static void main(String[] args) throws Exception {
    final JSONValueEditor editor = new JSONValueEditor();
    EditorWindow.show(args[0], transaction -> editor.fGTB(transaction, 0), editor::LLzr);
  }

  void markEdited() {
    edited = true;
  }

  @Override
  protected final String gaxz(Transaction transaction, int row) {
    final String s = super.gaxz(transaction, row);
    // A null from super becomes an empty string.
    if (s == null)
      return "";
    return s;
  }

  @Override
  public final com.xk72.charles.gui.transaction.viewers.lib.uupK fGTB(Transaction transaction, int row) {
    this.transaction = transaction;
    this.row = row;
    final com.xk72.charles.gui.transaction.viewers.lib.uupK returnValue = super.fGTB(transaction, row);
    // The listener is attached after super.fGTB has filled the text, and edited is cleared
    // afterwards, so loading the text never counts as an edit.
    gaxz.LLzr().getDocument().addDocumentListener(documentListener);
    this.edited = false;
    return returnValue;
  }

  @Override
  public final boolean LLzr(boolean cancel) {
    // When super refuses, the text is not written back and the listener stays attached.
    if (!super.LLzr(cancel))
      return false;
    if (transaction != null) {
      if (edited) {
        final String newText = gaxz.LLzr().getText();
        UKki(transaction, row, newText);
      }
    }
    gaxz.LLzr().getDocument().removeDocumentListener(documentListener);
    return true;
  }
}
