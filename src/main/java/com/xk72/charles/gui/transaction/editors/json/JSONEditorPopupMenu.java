/*
 * Builds the right-click menu for an editable JSON tree table, based on the row under the mouse.
 * prepare works out the clicked node and its parent, falling back to the tree root when no row was
 * hit. It then adds actions that add, insert, move or delete nodes, or that replace the whole
 * model with a new container wrapping a value. Each action's anonymous class captures the node and
 * parent chosen when the menu was prepared, and acts on them only when it is invoked.
 */
package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.gui.lib.treetable.JTreeTable;
import com.xk72.charles.gui.transaction.popups.TransactionViewerPopupMenu;
import com.xk72.charles.gui.transaction.viewers.json.JSONObjectNode;
import com.xk72.charles.gui.transaction.viewers.json.JSONArrayNode;
import com.xk72.charles.gui.transaction.viewers.json.JSONKeys;
import com.xk72.charles.gui.transaction.viewers.json.JSONNode;
import com.xk72.charles.gui.transaction.viewers.json.JSONValueNode;
import com.xk72.charles.model.Transaction;
import com.xk72.json.OrderedJSONObject;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONEditorPopupMenu extends TransactionViewerPopupMenu {

  /**
   * Source of the tree root and the clicked row, and the model whose data the convert actions
   * replace.
   */
  final JTreeTable table;

  public JSONEditorPopupMenu(final Transaction transaction, final JTreeTable table) {
    super(transaction);
    this.table = table;
  }

  /**
   * Events from any component other than the table, or clicks below the last row, target the root
   * with no selected node.
   */
  protected void prepare(final MouseEvent event) {
    final JSONNode root = (JSONNode) table.getTree().getModel().getRoot();

    final JSONNode node;
    final JSONNode parent;
    if (event.getSource() == table) {
      final int rowIndex = table.rowAtPoint(event.getPoint());
      // rowAtPoint returns -1 when the point lies on no row.
      if (rowIndex < 0) {
        parent = root;
        node = null;
      } else {
        node = (JSONNode) table.getValueAt(rowIndex, 0);
        parent = node.getParent();
      }
    } else {
      node = null;
      parent = root;
    }

    // Offers adding to the root when nothing was clicked or a top-level child was clicked; addMenu
    // adds nothing if the root is neither an array nor an object.
    if (parent == root) {
      addMenu("Add Top-Level", root);
    }

    // With node null, or a value node, addMenu adds nothing because both instanceof checks fail.
    addMenu("Add", node);
    // Sibling insertion only makes sense inside a container parent, so it is offered only for
    // children of arrays or objects.
    if (node != null && (parent instanceof JSONArrayNode || parent instanceof JSONObjectNode)) {
      {
        final JMenu insertBeforeMenu = new JMenu("Insert Before");
        insertBeforeMenu.add(new JSONEditorAction("New Primitive") {
          public void doAction(final ActionEvent event) {
            // JSONObject.NULL serves as the initial value of a new primitive.
            node.insertBefore(JSONObject.NULL);
          }
        });
        insertBeforeMenu.add(new JSONEditorAction("New Object") {
          public void doAction(final ActionEvent event) {
            node.insertBefore(newJSONObject());
          }
        });
        insertBeforeMenu.add(new JSONEditorAction("New Array") {
          public void doAction(final ActionEvent event) {
            node.insertBefore(newJSONArray());
          }
        });
        add(insertBeforeMenu);
      }
      {
        final JMenu insertAfterMenu = new JMenu("Insert After");
        insertAfterMenu.add(new JSONEditorAction("New Primitive") {
          public void doAction(final ActionEvent event) {
            node.insertAfter(JSONObject.NULL);
          }
        });
        insertAfterMenu.add(new JSONEditorAction("New Object") {
          public void doAction(final ActionEvent event) {
            node.insertAfter(newJSONObject());
          }
        });
        insertAfterMenu.add(new JSONEditorAction("New Array") {
          public void doAction(final ActionEvent event) {
            node.insertAfter(newJSONArray());
          }
        });
        add(insertAfterMenu);
      }
    }
    // Reordering is offered only for array elements. Index 0 hides Move Up, and the last index
    // hides Move Down: with 3 children, index 2 gives 2 + 1 == 3.
    if (node != null && parent instanceof JSONArrayNode) {
      if (node.getIndex() != 0) {
        add(new JSONEditorAction("Move Up") {
          public void doAction(final ActionEvent event) {
            node.moveUp();
          }
        });
      }
      if (node.getIndex() + 1 != parent.getChildCount()) {
        add(new JSONEditorAction("Move Down") {
          public void doAction(final ActionEvent event) {
            node.moveDown();
          }
        });
      }
    }

    // When the parent is a value node, both conversions wrap its value in a new container and hand
    // it to the model via setData, instead of editing nodes in place.
    if (parent instanceof JSONValueNode) {
      add(new JSONEditorAction("Convert to Object") {
        public void doAction(final ActionEvent event) {
          final Object value = ((JSONValueNode)parent).getValue();
          JSONObject jsonObject = newJSONObject();
          // The object is empty, so the key from createNewKey cannot clash with an existing key.
          jsonObject.put(JSONKeys.createNewKey(null, jsonObject.keys()), value);

          // Assumes the tree-table model is the EditableJSONTreeTableModel that backs this editor.
          final EditableJSONTreeTableModel data = (EditableJSONTreeTableModel) table.getTreeTableModel();
          data.setData(jsonObject);
        }
      });

      add(new JSONEditorAction("Convert to Array") {
        public void doAction(final ActionEvent event) {
          final Object value = ((JSONValueNode)parent).getValue();
          final JSONArray jsonArray = newJSONArray();
          // The array is empty, so index 0 makes the value its only element.
          jsonArray.put(0, value);

          final EditableJSONTreeTableModel data = (EditableJSONTreeTableModel) table.getTreeTableModel();
          data.setData(jsonArray);
        }
      });
    } else if (node != null) {
      add(new JSONEditorAction("Delete") {
        public void doAction(final ActionEvent event) {
          node.delete();
        }
      });
    }
  }

  /**
   * Arrays get an "Element" submenu and objects a "Property" submenu, each offering a primitive,
   * an object or an array. Any other node, or null, adds no menu.
   */
  private void addMenu(final String menuName, final JSONNode node) {
    if (node instanceof JSONArrayNode) {
      final JMenu addMenu = new JMenu(menuName + " Element");
      addMenu.add(new JSONEditorAction("New Primitive") {
        public void doAction(final ActionEvent event) {
          ((JSONArrayNode) node).addElement(JSONObject.NULL);
        }
      });
      addMenu.add(new JSONEditorAction("New Object") {
        public void doAction(final ActionEvent event) {
          ((JSONArrayNode) node).addElement(newJSONObject());
        }
      });
      addMenu.add(new JSONEditorAction("New Array") {
        public void doAction(final ActionEvent event) {
          ((JSONArrayNode) node).addElement(newJSONArray());
        }
      });

      add(addMenu);
    } else if (node instanceof JSONObjectNode) {
      final JMenu addMenu = new JMenu(menuName + " Property");
      addMenu.add(new JSONEditorAction("New Primitive") {
        public void doAction(final ActionEvent event) {
          ((JSONObjectNode) node).addProperty(null, JSONObject.NULL);
        }
      });
      addMenu.add(new JSONEditorAction("New Object") {
        public void doAction(final ActionEvent event) {
          ((JSONObjectNode) node).addProperty(null, newJSONObject());
        }
      });
      addMenu.add(new JSONEditorAction("New Array") {
        public void doAction(final ActionEvent event) {
          ((JSONObjectNode) node).addProperty(null, newJSONArray());
        }
      });

      add(addMenu);
    }
  }

  /**
   * All actions create objects through this helper, so every new object is an OrderedJSONObject.
   */
  private static JSONObject newJSONObject() {
    return new OrderedJSONObject();
  }

  private static JSONArray newJSONArray() {
    return new JSONArray();
  }
}
