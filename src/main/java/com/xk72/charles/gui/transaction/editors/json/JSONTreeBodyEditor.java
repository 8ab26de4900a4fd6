/*
 * Turns a transaction body into an editable tree table and, in finish, writes the edited tree back
 * as JSON text. createView must run before finish or any key action, because it sets the table,
 * transaction and row that they all use.
 */
package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.gui.lib.treetable.JTreeTable;
import com.xk72.charles.gui.transaction.viewers.json.JSONNode;
import com.xk72.charles.model.Transaction;

import java.awt.event.KeyEvent;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

// Edits a JSON body as a tree table.
public class JSONTreeBodyEditor {
  JTreeTable table;
  private Transaction transaction;
  private int row;

  public static void main(String[] args) throws Exception {
    final JSONTreeBodyEditor editor = new JSONTreeBodyEditor();
    // The file path comes from the first argument. finish also serves as the predicate that
    // decides whether the result is printed.
    EditorWindow.show(args[0], transaction -> editor.createView(transaction, 0), editor::finish);
  }

  public JComponent createView(Transaction transaction, int row) {
    this.transaction = transaction;
    this.row = row;
    final EditableJSONTreeTableModel model = new EditableJSONTreeTableModel(com.xk72.TAae.JSONUtils.parse(transaction.getBody(row)));
    table = new JTreeTable(model);
    table.getTree().setRootVisible(false);
    table.getTree().setShowsRootHandles(true);
    // Column 2 is the Value column, and its editor may quote string values before editing.
    table.getColumnModel().getColumn(2).setCellEditor(new ValueCellEditor(this, new JTextField()));
    table.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteNodes");
    table.getActionMap().put("deleteNodes", new DeleteNodesAction(this));
    table.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "editValue");
    table.getActionMap().put("editValue", new EditValueAction(this));
    model.addTreeModelListener(new TreeExpandListener(this));
    table.setTransferHandler(new JSONTransferHandler());
    table.setDragEnabled(true);
    table.setDropMode(DropMode.ON_OR_INSERT_ROWS);
    final JScrollPane scrollPane = new JScrollPane(table);
    final JSONEditorPopupMenu popup = new JSONEditorPopupMenu(transaction, table);
    popup.attachTo(table);
    popup.attachTo(scrollPane.getViewport());
    return scrollPane;
  }

  // Finishes the edit: unless cancelled, writes the document back into the transaction.
  public boolean finish(boolean cancel) {
    if (cancel) {
      return false;
    }
    // Any open cell editor is stopped first, so text still being typed is committed before
    // serialising.
    if (table.isEditing()) {
      table.getCellEditor().stopCellEditing();
    }
    // This serialises the root's value, which is the parsed object that node inserts and removals
    // change in place.
    transaction.setBody(row, ((JSONNode) table.getTreeTableModel().getRoot()).toJSONString());
    return true;
  }
}
