/*
 * Holds one 20-row, 60-column text area in a scroll pane; callers reach it through getTextArea.
 */
package com.xk72.charles.gui.transaction.viewers.lib;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// A scrolling text area.
public class ScrollingTextArea extends JScrollPane {
  private final JTextArea text = new JTextArea(20, 60);

  public ScrollingTextArea() {
    setViewportView(text);
  }

  public JTextArea getTextArea() {
    return text;
  }
}
