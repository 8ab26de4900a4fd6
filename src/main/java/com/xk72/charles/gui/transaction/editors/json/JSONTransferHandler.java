package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.gui.lib.treetable.JTreeTable;
import com.xk72.charles.gui.transaction.viewers.json.JSONObjectNode;
import com.xk72.charles.gui.transaction.viewers.json.JSONArrayNode;
import com.xk72.charles.gui.transaction.viewers.json.JSONNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import org.json.JSONException;

/**
 * Drag-and-drop and paste support for the JSON tree table. A move inserts new data built from each
 * node's toJSONString() value, and exportDone then applies delete() to the dragged originals.
 */
public class JSONTransferHandler extends TransferHandler {
  private static final Logger LOGGER = Logger.getLogger(JSONTransferHandler.class.getName());

  /**
   * Shared with NodeTransferable, which returns its node List for this flavor.
   */
  static final DataFlavor JSON_FLAVOR = new DataFlavor(JSONNode.class, "JSON");

  /**
   * Uses the TransferSupport so that the exact drop location in the table can be taken into account.
   */
  @Override
  public boolean canImport(TransferHandler.TransferSupport ts) {
    // If the transfer data cannot be read, the error is logged and the import is refused.
    try {
      // Check for flavor
      if (!ts.isDataFlavorSupported(JSON_FLAVOR))
        return false;

      // Fetch drop location
      if (ts.isDrop()) {
        // Only drops are checked against the target here; importData applies the same JSONObjectNode/JSONArrayNode
        // test for pastes.
        final InsertLocation dropTarget = dropTarget(ts);
        if (!(dropTarget.getParent() instanceof JSONObjectNode) && !(dropTarget.getParent() instanceof JSONArrayNode))
          return false;
        // A move is refused when the target is a dragged node or is reached from one by following
        // getParent() until null. Moving a node beneath itself is therefore never accepted.
        if (ts.getDropAction() == MOVE) {
          final Transferable transferable = ts.getTransferable();
          final List<JSONNode> nodes = (List<JSONNode>) transferable.getTransferData(JSON_FLAVOR);
          for (int i = 0, l = nodes.size(); i < l; i++) {
            final JSONNode node = nodes.get(i);
            JSONNode ancestor = dropTarget.getParent();
            while (ancestor != null) {
              if (ancestor == node)
                return false;
              ancestor = ancestor.getParent();
            }
          }
        }
      }
      return true;
    } catch (UnsupportedFlavorException e) {
      LOGGER.log(Level.WARNING, "Error importing JSON data", e);
    } catch (IOException e) {
      LOGGER.log(Level.WARNING, "Error importing JSON data", e);
    }
    return false;
  }

  @Override
  protected Transferable createTransferable(JComponent c) {
    final JTreeTable treeTable = (JTreeTable) c;
    final List<JSONNode> list = new ArrayList<JSONNode>();
    final TreePath[] paths = treeTable.getTree().getSelectionPaths();
    if (paths != null)
      for (TreePath path : paths)
        list.add((JSONNode) path.getLastPathComponent());
    // An empty selection gives an empty list, which the string flavor turns into "".
    return new NodeTransferable(list);
  }

  private static List<JSONNode> selectedNodes(JComponent c) {
    final JTreeTable treeTable = (JTreeTable) c;
    final List<JSONNode> list = new ArrayList<JSONNode>();
    final TreePath[] paths = treeTable.getTree().getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths)
        list.add((JSONNode) path.getLastPathComponent());
    }
    return list;
  }

  @Override
  protected void exportDone(JComponent source, Transferable data, int action) {
    try {
      // This only runs after a MOVE. The originals stay in place until importData has built the
      // inserted data from their toJSONString() values.
      if (action == MOVE) {
        final List<JSONNode> nodes = (List<JSONNode>) data.getTransferData(JSON_FLAVOR);
        for (JSONNode node : nodes) {
          node.delete();
        }
      }
    } catch (UnsupportedFlavorException e) {
      LOGGER.log(Level.WARNING, "Error exporting JSON data", e);
    } catch (IOException e) {
      LOGGER.log(Level.WARNING, "Error exporting JSON data", e);
    }
  }

  @Override
  public int getSourceActions(JComponent c) {
    // Both copy and move are allowed; a move is finished only in exportDone.
    return COPY_OR_MOVE;
  }

  @Override
  public boolean importData(TransferHandler.TransferSupport ts) {
    try {
      // Check for flavor
      if (!ts.isDataFlavorSupported(JSON_FLAVOR))
        return false;
      final Transferable transferable = ts.getTransferable();
      final List<JSONNode> nodes = (List<JSONNode>) transferable.getTransferData(JSON_FLAVOR);
      // Import only if there's data
      if (!nodes.isEmpty()) {
        // Fetch drop location
        final InsertLocation dropTarget = dropTarget(ts);
        // A paste also reaches this check, so a target that is neither JSONObjectNode nor JSONArrayNode is refused
        // here too.
        if (!(dropTarget.getParent() instanceof JSONObjectNode) && !(dropTarget.getParent() instanceof JSONArrayNode))
          return false;
        // For a paste, isDrop() is false, so the ancestor check is skipped.
        if (ts.isDrop() && ts.getDropAction() == MOVE) {
          for (JSONNode node : nodes) {
            JSONNode ancestor = dropTarget.getParent();
            while (ancestor != null) {
              if (ancestor == node)
                return false;
              ancestor = ancestor.getParent();
            }
          }
        }
        // The nodes go in one after another, so that they keep their order.
        int index = dropTarget.getIndex();
        for (JSONNode node : nodes) {
          try {
            final Object data = com.xk72.TAae.JSONUtils.parse(node.toJSONString());
            if (dropTarget.getParent() instanceof JSONArrayNode) {
              ((JSONArrayNode) dropTarget.getParent()).insertElement(index++, data);
            } else if (dropTarget.getParent() instanceof JSONObjectNode) {
              ((JSONObjectNode) dropTarget.getParent()).insertProperty(node.getKey(), index++, data);
            }
          } catch (JSONException e) {
            // A failing node is logged and skipped; the rest are still inserted and the result
            // stays true.
            LOGGER.log(Level.WARNING, "Error inserting content: " + node.toJSONString(), e);
          }
        }
      }
      // An empty node list inserts nothing but still counts as a successful import.
      return true;
    } catch (UnsupportedFlavorException e) {
      LOGGER.log(Level.WARNING, "Error importing JSON data", e);
    } catch (IOException e) {
      LOGGER.log(Level.WARNING, "Error importing JSON data", e);
    }
    return false;
  }

  /**
   * Resolves the parent node and insertion index. With no row, or when dropping onto a row, the
   * parent's getChildCount() is the index. Otherwise the index comes from a neighbouring child's getIndex().
   */
  private static InsertLocation dropTarget(TransferHandler.TransferSupport ts) {
    final JTreeTable treeTable = (JTreeTable) ts.getComponent();
    JSONNode parent;
    int index;
    if (ts.isDrop()) {
      final JTable.DropLocation dropLocation = (JTable.DropLocation) ts.getDropLocation();
      // A negative row means no row is under the drop, so the root is the target.
      if (dropLocation.getRow() < 0) {
        parent = (JSONNode) treeTable.getTree().getModel().getRoot();
        index = parent.getChildCount();
      } else if (dropLocation.isInsertRow()) {
        // Check if point is moving up to just before row
        int row = treeTable.rowAtPoint(dropLocation.getDropPoint());
        // An insert row lies just above row getRow(). With the pointer on that row, the new data
        // goes before its node at getIndex(). Otherwise the pointer is on the row above, and the data
        // goes after that row's node: a getIndex() of 2 gives index 3.
        if (row == dropLocation.getRow()) {
          final TreePath path = treeTable.getTree().getPathForRow(dropLocation.getRow());
          final JSONNode child = (JSONNode) path.getLastPathComponent();
          parent = child.getParent();
          index = child.getIndex();
        } else {
          final TreePath path = treeTable.getTree().getPathForRow(row);
          final JSONNode child = (JSONNode) path.getLastPathComponent();
          parent = child.getParent();
          index = child.getIndex() + 1;
        }
      } else {
        final TreePath path = treeTable.getTree().getPathForRow(dropLocation.getRow());
        parent = (JSONNode) path.getLastPathComponent();
        index = parent.getChildCount();
      }
    } else {
      // A paste goes in as the next sibling of the selected row, or into the root when nothing is
      // selected.
      int row = treeTable.getSelectedRow();
      if (row < 0) {
        parent = (JSONNode) treeTable.getTree().getModel().getRoot();
        index = parent.getChildCount();
      } else {
        final TreePath path = treeTable.getTree().getPathForRow(row);
        final JSONNode child = (JSONNode) path.getLastPathComponent();
        parent = child.getParent();
        index = child.getIndex() + 1;
      }
    }
    return new InsertLocation(parent, index);
  }
}
