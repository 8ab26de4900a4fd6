/*
 * Extends the JSON tree-table model so that keys and primitive values can be edited in place.
 * isCellEditable allows column 0 only for children of a JSONObjectNode and column 2 only for
 * JSONPrimitiveNode cells. setValueAt trims the typed text, writes it into the parent's underlying
 * JSON, then fires a nodes-changed event for the node's index in its parent. Failures are logged
 * and reported through CharlesContext's error call rather than thrown to the table.
 */
package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.transaction.viewers.json.JSONObjectNode;
import com.xk72.charles.gui.transaction.viewers.json.JSONArrayNode;
import com.xk72.charles.gui.transaction.viewers.json.JSONPrimitiveNode;
import com.xk72.charles.gui.transaction.viewers.json.JSONNode;
import com.xk72.charles.gui.transaction.viewers.json.JSONValueNode;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class EditableJSONTreeTableModel extends com.xk72.charles.gui.transaction.viewers.json.JSONTreeTableModel {
  private static final Logger LOGGER = Logger.getLogger(EditableJSONTreeTableModel.class.getName());

  public EditableJSONTreeTableModel(Object root) {
    super(root);
  }

  @Override
  public final boolean isCellEditable(Object node, int column) {
    // Column 0 is editable only under a JSONObjectNode parent; column 2 only for a JSONPrimitiveNode.
    if (column == 0) {
      final JSONNode parent = ((JSONNode) node).getParent();
      return parent instanceof JSONObjectNode;
    } else if (column == 2 && node instanceof JSONPrimitiveNode) {
      return true;
    }
    return false;
  }

  @Override
  public final void setValueAt(Object o, Object node, int column) {
    // The cast assumes the cell editor hands back a String; trimming keeps surrounding spaces out
    // of both keys and parsed values.
    final String value = ((String) o).trim();
    if (column == 0) {
      try {
        // A key that is blank after trimming is rejected; the exception is caught below and
        // reported as a naming error.
        if ("".equals(value)) {
          throw new IllegalArgumentException("Key values must not be empty");
        }
        final JSONNode treeNode = (JSONNode) node;
        final JSONNode parent = treeNode.getParent();
        final int index = treeNode.getIndex();

        if (!(parent instanceof JSONObjectNode)) {
          throw new Exception("A parent node must be an ObjectNode");
        }

        // An unchanged key skips the rename. JSONUtils.renameKey runs before treeNode.setKey so
        // that getKey() still gives the old name.
        if (!treeNode.getKey().equals(value)) {
          com.xk72.TAae.JSONUtils.renameKey(((JSONObjectNode) parent).getObject(), treeNode.getKey(), value);
          treeNode.setKey(value);
        }

        // The event fires even when the key is unchanged, since only the rename itself is skipped.
        fireTreeNodesChanged(parent, parent.getPath(), new int[]{index}, new JSONNode[]{treeNode});
      } catch (Exception ex) {
        LOGGER.log(Level.WARNING, ex.toString(), ex);
        CharlesContext.getInstance().error("An error occurred changing the name: " + ex.getMessage());
      }
    }
    if (node instanceof JSONPrimitiveNode && column == 2) {
      try {
        // Parsing comes before any write, so if parse throws, the parent's data is left untouched
        // and the error is reported below.
        final Object newValue = com.xk72.TAae.JSONUtils.parse(value);
        final JSONPrimitiveNode treeNode = (JSONPrimitiveNode) node;
        final JSONNode parent = treeNode.getParent();
        final int index = treeNode.getIndex();

        // The value goes into whichever container holds the node: an object property by name and
        // position, an array slot by index, or the wrapped value of a JSONValueNode. Any other
        // parent is an error.
        if (parent instanceof JSONObjectNode) {
          ((JSONObjectNode) parent).getObject().putAt(treeNode.toString(), index, newValue);
        } else if (parent instanceof JSONArrayNode) {
          ((JSONArrayNode) parent).getArray().put(index, newValue);
        } else if (parent instanceof JSONValueNode) {
          ((JSONValueNode) parent).setValue(newValue);
        } else {
          throw new Exception("A parent node must be either an ObjectNode or ArrayNode");
        }

        parent.refreshChild(index);

        // Read after refreshChild(index), so the change event carries the node at that index after the
        // update.
        final JSONNode newNode = parent.getChild(index);
        fireTreeNodesChanged(parent, parent.getPath(), new int[]{index}, new JSONNode[]{newNode});
      } catch (Exception ex) {
        LOGGER.log(Level.WARNING, ex.toString(), ex);
        CharlesContext.getInstance().error("An error occurred updating the value: " + ex.getMessage());
      }
    }
  }
}
