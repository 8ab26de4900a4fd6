/*
 * Attaches to any number of components. On a popup trigger it clears the menu, lets the subclass
 * refill it for that event, and then shows it at the click point.
 */
package com.xk72.charles.gui.transaction.popups;

import com.xk72.charles.model.Transaction;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

// A popup menu that is filled afresh by prepare each time it opens.
public abstract class TransactionViewerPopupMenu extends JPopupMenu {
  public TransactionViewerPopupMenu(Transaction transaction) {
  }

  public void attachTo(Component component) {
    // Both press and release are watched because platforms differ on which of them is the popup
    // trigger.
    component.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent event) {
        popup(event);
      }

      @Override
      public void mouseReleased(MouseEvent event) {
        popup(event);
      }
    });
  }

  private void popup(MouseEvent event) {
    if (event.isPopupTrigger()) {
      removeAll();
      prepare(event);
      show(event.getComponent(), event.getX(), event.getY());
    }
  }

  protected abstract void prepare(MouseEvent event);
}
