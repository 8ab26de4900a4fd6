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

// Edits a JSON body as a tree table. No anonymous classes here: JSONTreeBodyEditor$1/$3/$4 are taken.
public class JSONTreeBodyEditor {
  JTreeTable gaxz;
  private Transaction transaction;
  private int row;

  public static void main(String[] args) throws Exception {
    final JSONTreeBodyEditor editor = new JSONTreeBodyEditor();
    EditorWindow.show(args[0], transaction -> editor.fGTB(transaction, 0), editor::LLzr);
  }

  public JComponent fGTB(Transaction transaction, int row) {
    this.transaction = transaction;
    this.row = row;
    final EditableJSONTreeTableModel model = new EditableJSONTreeTableModel(com.xk72.TAae.JSONUtils.parse(transaction.getBody(row)));
    gaxz = new JTreeTable(model);
    gaxz.getTree().setRootVisible(false);
    gaxz.getTree().setShowsRootHandles(true);
    gaxz.getColumnModel().getColumn(2).setCellEditor(new JSONTreeBodyEditor$1(this, new JTextField()));
    gaxz.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteNodes");
    gaxz.getActionMap().put("deleteNodes", new JSONTreeBodyEditor$3(this));
    gaxz.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "editValue");
    gaxz.getActionMap().put("editValue", new JSONTreeBodyEditor$4(this));
    model.addTreeModelListener(new TreeExpandListener(this));
    gaxz.setTransferHandler(new JSONTransferHandler());
    gaxz.setDragEnabled(true);
    gaxz.setDropMode(DropMode.ON_OR_INSERT_ROWS);
    final JScrollPane scrollPane = new JScrollPane(gaxz);
    final JSONEditorPopupMenu popup = new JSONEditorPopupMenu(transaction, gaxz);
    popup.attachTo(gaxz);
    popup.attachTo(scrollPane.getViewport());
    return scrollPane;
  }

  // Finishes the edit: unless cancelled, writes the document back into the transaction.
  public boolean LLzr(boolean cancel) {
    if (cancel) {
      return false;
    }
    if (gaxz.isEditing()) {
      gaxz.getCellEditor().stopCellEditing();
    }
    transaction.setBody(row, ((JSONNode) gaxz.getTreeTableModel().getRoot()).toJSONString());
    return true;
  }
}
