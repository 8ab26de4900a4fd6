package com.xk72.charles.gui.transaction.viewers.json;

import com.xk72.charles.gui.transaction.viewers.lib.ScrollingTextArea;
import com.xk72.charles.model.Transaction;

// Shows a transaction body as text.
public class JSONTextViewer {
  protected final ScrollingTextArea view = new ScrollingTextArea();

  public JSONTextViewer(boolean editable) {
    view.getTextArea().setEditable(editable);
  }

  // The text to show: the body of row (0 request, 1 response).
  protected String getText(Transaction transaction, int row) {
    return transaction.getBody(row);
  }

  public ScrollingTextArea createView(Transaction transaction, int row) {
    view.getTextArea().setText(getText(transaction, row));
    return view;
  }

  // Finishes the view: false when cancelled.
  public boolean finish(boolean cancel) {
    return !cancel;
  }

  protected void setText(Transaction transaction, int row, String text) {
    transaction.setBody(row, text);
  }
}
