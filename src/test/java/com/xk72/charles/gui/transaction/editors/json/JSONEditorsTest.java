/*
 * Drives the JSON tree editor and the JSON text editor over a transaction body. open builds a tree
 * view and a popup menu for a body. finish waits for the event thread, requires the editor to
 * finish, and returns the rewritten body. The other helpers press bound keys, answer rename
 * errors, right-click rows, walk menus, and simulate drags through the table's transfer handler
 * and drop target.
 */
package com.xk72.charles.gui.transaction.editors.json;

import static java.awt.dnd.DnDConstants.ACTION_MOVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xk72.charles.SwingTestCase;
import com.xk72.charles.gui.lib.treetable.JTreeTable;
import com.xk72.charles.model.Transaction;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.Test;

public class JSONEditorsTest extends SwingTestCase {
  private final Transaction transaction = new Transaction();
  private final JSONTreeBodyEditor editor = new JSONTreeBodyEditor();
  private JTreeTable table;
  private JSONEditorPopupMenu popup;

  private void open(String body) {
    transaction.setBody(0, body);
    editor.createView(transaction, 0);
    table = editor.table;
    popup = new JSONEditorPopupMenu(transaction, table);
  }

  /**
   * finish(false) must return true here, so each test's edits are written back to the transaction
   * body.
   */
  private String finish() throws Exception {
    waitForEvents();
    assertTrue(editor.finish(false));
    return transaction.getBody(0);
  }

  private void press(int key) {
    // Looks up the action bound to the unmodified key and runs it directly, with no key event.
    table.getActionMap().get(table.getInputMap().get(KeyStroke.getKeyStroke(key, 0))).actionPerformed(null);
  }

  // Renames the first row on the event thread and answers the error it shows.
  private Object renameRefused(String key) throws Exception {
    // Queued on the event thread because the refusal is a modal dialog, which would block this
    // thread.
    SwingUtilities.invokeLater(() -> table.setValueAt(key, 0, 0));
    final JOptionPane pane = dialog();
    pane.setValue(JOptionPane.OK_OPTION);
    return pane.getMessage();
  }

  // Right-clicks row (-1: below the rows) and gives the names in the popup.
  private List<String> rightClick(int row) {
    // Row 99 lies past every row of these small documents, so -1 clicks below them; the y + 1
    // keeps the point inside the cell.
    final Rectangle cell = table.getCellRect(row < 0 ? 99 : row, 1, true);
    popup.removeAll();
    popup.prepare(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x, cell.y + 1, 1, true, MouseEvent.BUTTON3));
    return Arrays.stream(popup.getComponents()).map(item -> ((AbstractButton) item).getText()).collect(Collectors.toList());
  }

  private static void choose(Container menu, String... path) {
    final AbstractButton item = button(menu, path[0]);
    if (path.length == 1) {
      item.doClick(0);
    } else {
      choose(((JMenu) item).getPopupMenu(), Arrays.copyOfRange(path, 1, path.length));
    }
  }

  // Drags row onto row to (dy into it; 1 is just before it) as the mouse would; false when refused.
  private boolean drag(int row, int to, int dy) {
    table.setRowSelectionInterval(row, row);
    final JSONTransferHandler handler = (JSONTransferHandler) table.getTransferHandler();
    final Transferable data = handler.createTransferable(table);
    final Rectangle cell = table.getCellRect(to, 1, true);
    final Point point = new Point(cell.x, cell.y + dy);
    final DropTarget target = table.getDropTarget();
    // These events have no real drag source, so they hand over the data directly and accept any
    // flavor.
    target.dragEnter(new DropTargetDragEvent(target.getDropTargetContext(), point, ACTION_MOVE, ACTION_MOVE) {
      public Transferable getTransferable() {
        return data;
      }

      public boolean isDataFlavorSupported(DataFlavor flavor) {
        return true;
      }
    });
    // A null drop location means the drop target refused this point.
    if (table.getDropLocation() == null) {
      target.dragExit(null);
      return false;
    }
    target.drop(new DropTargetDropEvent(target.getDropTargetContext(), point, ACTION_MOVE, ACTION_MOVE) {
      public Transferable getTransferable() {
        return data;
      }

      public boolean isDataFlavorSupported(DataFlavor flavor) {
        return true;
      }
    });
    // Finishes the move on the source side as a real drag would.
    handler.exportDone(table, data, ACTION_MOVE);
    return true;
  }

  @Test
  public void treeEditorRenamesEditsAndDeletes() throws Exception {
    open("{\"z\":1,\"s\":\"12\",\"m\":\"x\",\"d\":0}");
    // Column 0 holds keys, column 1 the value type and column 2 the value.
    assertEquals("Number", table.getValueAt(0, 1));
    table.setValueAt("name", 0, 0);
    table.setRowSelectionInterval(1, 1);
    press(KeyEvent.VK_ENTER);
    final JTextField field = (JTextField) table.getEditorComponent();
    // The editor shows the value as JSON text, so the string keeps its quotes, and typing an array
    // replaces it with a real array.
    assertEquals("\"12\"", field.getText());
    field.setText("[1, \"two\"]");
    table.getCellEditor().stopCellEditing();
    table.setValueAt("hello world", 2, 2);
    table.setRowSelectionInterval(3, 3);
    press(KeyEvent.VK_DELETE);
    // The renamed key keeps its place, and d, deleted from row 3, is gone.
    assertEquals("{\"name\":1,\"s\":[1,\"two\"],\"m\":\"hello world\"}", finish());
  }

  @Test
  public void emptyOrUsedKeyIsRefused() throws Exception {
    open("{\"a\":1,\"b\":2}");
    assertEquals("An error occurred changing the name: Key values must not be empty", renameRefused(" "));
    assertEquals("An error occurred changing the name: Duplicate key \"b\"", renameRefused("b"));
    assertEquals("{\"a\":1,\"b\":2}", finish());
  }

  @Test
  public void popupMenuAddsInsertsMovesDeletesAndConverts() throws Exception {
    open("{\"l\":[1,2]}");
    // Row 0 is the array l, so the menu offers adding an element. The later steps give [1,2,{}];
    // moving row 3 up gives [1,{},2]; a new array before row 1 gives [[],1,{},2]; and deleting row
    // 2 removes the 1.
    assertEquals(Arrays.asList("Add Top-Level Property", "Add Element", "Insert Before", "Insert After", "Delete"), rightClick(0));
    choose(popup, "Add Element", "New Object");
    waitForEvents();
    rightClick(3);
    choose(popup, "Move Up");
    rightClick(1);
    choose(popup, "Insert Before", "New Array");
    rightClick(2);
    choose(popup, "Delete");
    rightClick(-1);
    choose(popup, "Add Top-Level Property", "New Primitive");
    assertEquals("{\"l\":[[],{},2],\"new\":null}", finish());
    open("42");
    // A bare number root offers only conversions, and converting wraps it under the key new.
    assertEquals(Arrays.asList("Convert to Object", "Convert to Array"), rightClick(0));
    choose(popup, "Convert to Object");
    assertEquals("{\"new\":42}", finish());
  }

  @Test
  public void moveAndDropLimits() {
    open("{\"a\":[1,2,{\"x\":0}]}");
    table.getTree().expandRow(0);
    // Rows are a, 1, 2 and the object: the first element cannot move up and the last cannot move
    // down.
    assertTrue(rightClick(1).contains("Move Down") && rightClick(3).contains("Move Up"));
    assertFalse(rightClick(1).contains("Move Up") || rightClick(3).contains("Move Down"));
    table.getTree().expandRow(3);
    // Each drag is refused: a onto itself, a into its own descendant at row 3, and the object to
    // just before its own child x at row 4.
    assertFalse(drag(0, 0, 8) || drag(0, 3, 8) || drag(3, 4, 1));
  }

  @Test
  public void copyPasteAndDragMoveRows() throws Exception {
    open("{\"a\":{\"x\":1},\"b\":[true,2],\"c\":\"s\"}");
    final Clipboard clipboard = new Clipboard("test");
    table.setRowSelectionInterval(1, 1);
    table.getTransferHandler().exportToClipboard(table, clipboard, TransferHandler.COPY);
    assertEquals("[true,2]", clipboard.getData(DataFlavor.stringFlavor));
    table.setRowSelectionInterval(2, 2);
    // Pasting b with c selected adds a copy under the key b2 after c.
    table.getTransferHandler().importData(new TransferHandler.TransferSupport(table, clipboard.getContents(null)));
    // Targets expanded first, so the editor's later expanding changes nothing.
    table.getTree().expandRow(1);
    table.getTree().expandRow(0);
    // With a and b expanded the rows are a, x, b, true, 2, c, b2. c goes into b before 2, making
    // [true,"s",2]; that element, now row 4, then goes into a and takes the key new.
    assertTrue(drag(5, 4, 1) && drag(4, 0, 8));
    assertEquals("{\"a\":{\"x\":1,\"new\":\"s\"},\"b\":[true,2],\"b2\":[true,2]}", finish());
    open("[1,2]");
    table.setRowSelectionInterval(0, 1);
    table.getTransferHandler().exportToClipboard(table, clipboard, TransferHandler.COPY);
    table.setRowSelectionInterval(1, 1);
    table.getTransferHandler().importData(new TransferHandler.TransferSupport(table, clipboard.getContents(null)));
    assertEquals("[1,2,1,2]", finish());
  }

  @Test
  public void textEditorWritesBackOnlyEditedTextOnOk() {
    final JSONValueEditor text = new JSONValueEditor();
    transaction.setBody(0, "[1]");
    final JTextArea area = text.createView(transaction, 0).getTextArea();
    area.setText("[2]");
    // finish(true) returns false and writes nothing back, even with edited text.
    assertFalse(text.finish(true));
    assertEquals("[1]", transaction.getBody(0));
    text.createView(transaction, 0);
    transaction.setBody(0, "[3]");
    // Text left unedited is not written back, so the body set after the view was made survives.
    assertTrue(text.finish(false));
    assertEquals("[3]", transaction.getBody(0));
    text.createView(transaction, 0);
    // The area from the first view is edited and its text is written back, so later views keep the
    // same text area.
    area.setText("[2]");
    assertTrue(text.finish(false));
    assertEquals("[2]", transaction.getBody(0));
  }
}
