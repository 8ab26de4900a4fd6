package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.gui.lib.treetable.JTreeTable;
import com.xk72.charles.gui.transaction.viewers.json.Mqod;
import com.xk72.charles.gui.transaction.viewers.json.ViiP;
import com.xk72.charles.gui.transaction.viewers.json.rEId;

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
 * node's UKki() value, and exportDone then applies lejo() to the dragged originals.
 */
public class JSONTransferHandler extends TransferHandler {
  private static final Logger LOGGER = Logger.getLogger(JSONTransferHandler.class.getName());

  /**
   * Shared with NodeTransferable, which returns its node List for this flavor.
   */
  static final DataFlavor JSON_FLAVOR = new DataFlavor(rEId.class, "JSON");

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
        // Only drops are checked against the target here; importData applies the same Mqod/ViiP
        // test for pastes.
        final IwJD dropTarget = dropTarget(ts);
        if (!(dropTarget.LLzr() instanceof Mqod) && !(dropTarget.LLzr() instanceof ViiP))
          return false;
        // A move is refused when the target is a dragged node or is reached from one by following
        // WvpW() until null. Moving a node beneath itself is therefore never accepted.
        if (ts.getDropAction() == MOVE) {
          final Transferable transferable = ts.getTransferable();
          final List<rEId> nodes = (List<rEId>) transferable.getTransferData(JSON_FLAVOR);
          for (int i = 0, l = nodes.size(); i < l; i++) {
            final rEId node = nodes.get(i);
            rEId ancestor = dropTarget.LLzr();
            while (ancestor != null) {
              if (ancestor == node)
                return false;
              ancestor = ancestor.WvpW();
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
    final List<rEId> list = new ArrayList<rEId>();
    final TreePath[] paths = treeTable.getTree().getSelectionPaths();
    if (paths != null)
      for (TreePath path : paths)
        list.add((rEId) path.getLastPathComponent());
    // An empty selection gives an empty list, which the string flavor turns into "".
    return new NodeTransferable(list);
  }

  private static List<rEId> selectedNodes(JComponent c) {
    final JTreeTable treeTable = (JTreeTable) c;
    final List<rEId> list = new ArrayList<rEId>();
    final TreePath[] paths = treeTable.getTree().getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths)
        list.add((rEId) path.getLastPathComponent());
    }
    return list;
  }

  @Override
  protected void exportDone(JComponent source, Transferable data, int action) {
    try {
      // This only runs after a MOVE. The originals stay in place until importData has built the
      // inserted data from their UKki() values.
      if (action == MOVE) {
        final List<rEId> nodes = (List<rEId>) data.getTransferData(JSON_FLAVOR);
        for (rEId node : nodes) {
          node.lejo();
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
      final List<rEId> nodes = (List<rEId>) transferable.getTransferData(JSON_FLAVOR);
      // Import only if there's data
      if (!nodes.isEmpty()) {
        // Fetch drop location
        final IwJD dropTarget = dropTarget(ts);
        // A paste also reaches this check, so a target that is neither Mqod nor ViiP is refused
        // here too.
        if (!(dropTarget.LLzr() instanceof Mqod) && !(dropTarget.LLzr() instanceof ViiP))
          return false;
        // For a paste, isDrop() is false, so the ancestor check is skipped.
        if (ts.isDrop() && ts.getDropAction() == MOVE) {
          for (rEId node : nodes) {
            rEId ancestor = dropTarget.LLzr();
            while (ancestor != null) {
              if (ancestor == node)
                return false;
              ancestor = ancestor.WvpW();
            }
          }
        }
        for (rEId node : nodes) {
          try {
            final Object data = com.xk72.TAae.IFGh.LLzr(node.UKki());
            if (dropTarget.LLzr() instanceof ViiP) {
              ((ViiP) dropTarget.LLzr()).LLzr(dropTarget.UKki(), data);
            } else if (dropTarget.LLzr() instanceof Mqod) {
              if (dropTarget.LLzr().fGTB(node.QLzk()) == node) {
                ((Mqod) dropTarget.LLzr()).LLzr(node.hdcc(), dropTarget.UKki(), data);
              } else {
                ((Mqod) dropTarget.LLzr()).LLzr(node.hdcc(), dropTarget.UKki(), data);
              }
            }
          } catch (JSONException e) {
            // A failing node is logged and skipped; the rest are still inserted and the result
            // stays true.
            LOGGER.log(Level.WARNING, "Error inserting content: " + node.UKki(), e);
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
   * parent's gaxz() is the index. Otherwise the index comes from a neighbouring child's QLzk().
   */
  private static IwJD dropTarget(TransferHandler.TransferSupport ts) {
    final JTreeTable treeTable = (JTreeTable) ts.getComponent();
    rEId parent;
    int index;
    if (ts.isDrop()) {
      final JTable.DropLocation dropLocation = (JTable.DropLocation) ts.getDropLocation();
      // A negative row means no row is under the drop, so the root is the target.
      if (dropLocation.getRow() < 0) {
        parent = (rEId) treeTable.getTree().getModel().getRoot();
        index = parent.gaxz();
      } else if (dropLocation.isInsertRow()) {
        // Check if point is moving up to just before row
        int row = treeTable.rowAtPoint(dropLocation.getDropPoint());
        // An insert row lies just above row getRow(). With the pointer on that row, the new data
        // goes before its node at QLzk(). Otherwise the pointer is on the row above, and the data
        // goes after that row's node: a QLzk() of 2 gives index 3.
        if (row == dropLocation.getRow()) {
          final TreePath path = treeTable.getTree().getPathForRow(dropLocation.getRow());
          final rEId child = (rEId) path.getLastPathComponent();
          parent = child.WvpW();
          index = child.QLzk();
        } else {
          final TreePath path = treeTable.getTree().getPathForRow(row);
          final rEId child = (rEId) path.getLastPathComponent();
          parent = child.WvpW();
          index = child.QLzk() + 1;
        }
      } else {
        final TreePath path = treeTable.getTree().getPathForRow(dropLocation.getRow());
        parent = (rEId) path.getLastPathComponent();
        index = parent.gaxz();
      }
    } else {
      // A paste goes in as the next sibling of the selected row, or into the root when nothing is
      // selected.
      int row = treeTable.getSelectedRow();
      if (row < 0) {
        parent = (rEId) treeTable.getTree().getModel().getRoot();
        index = parent.gaxz();
      } else {
        final TreePath path = treeTable.getTree().getPathForRow(row);
        final rEId child = (rEId) path.getLastPathComponent();
        parent = child.WvpW();
        index = child.QLzk() + 1;
      }
    }
    return new IwJD(parent, index);
  }
}
