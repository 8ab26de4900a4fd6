package com.xk72.charles.gui.transaction.viewers.json;

import com.xk72.charles.gui.transaction.viewers.lib.uupK;
import com.xk72.charles.model.Transaction;

// Shows a transaction body as text.
public class IFGh {
  protected final uupK gaxz = new uupK();

  public IFGh(boolean editable) {
    gaxz.LLzr().setEditable(editable);
  }

  // The text to show: the body of row (0 request, 1 response).
  protected String gaxz(Transaction transaction, int row) {
    return transaction.getBody(row);
  }

  public uupK fGTB(Transaction transaction, int row) {
    gaxz.LLzr().setText(gaxz(transaction, row));
    return gaxz;
  }

  // Finishes the view: false when cancelled.
  public boolean LLzr(boolean cancel) {
    return !cancel;
  }

  protected void UKki(Transaction transaction, int row, String text) {
    transaction.setBody(row, text);
  }
}
