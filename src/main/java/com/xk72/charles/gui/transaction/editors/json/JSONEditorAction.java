/*
 * A named action that forwards every event straight to doAction, which each concrete subclass must
 * implement.
 */
package com.xk72.charles.gui.transaction.editors.json;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

abstract class JSONEditorAction extends AbstractAction {
  JSONEditorAction(String name) {
    super(name);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    doAction(event);
  }

  public abstract void doAction(ActionEvent event);
}
