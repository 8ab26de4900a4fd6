/*
 * Carries a list of dragged or copied JSON nodes in two flavors. JSON_FLAVOR returns the list
 * itself, so the receiver works on the same node objects, and stringFlavor returns their JSON
 * text. Any other flavor throws UnsupportedFlavorException.
 */
package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.gui.transaction.viewers.json.JSONNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

final class NodeTransferable implements Transferable {
  private final List<JSONNode> nodes;

  NodeTransferable(List<JSONNode> nodes) {
    this.nodes = nodes;
  }

  @Override
  public final boolean isDataFlavorSupported(DataFlavor flavor) {
    if (JSONTransferHandler.JSON_FLAVOR.equals(flavor))
      return true;
    if (DataFlavor.stringFlavor.equals(flavor))
      return true;
    return false;
  }

  @Override
  public final DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[]{JSONTransferHandler.JSON_FLAVOR, DataFlavor.stringFlavor};
  }

  @Override
  public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (JSONTransferHandler.JSON_FLAVOR.equals(flavor)) {
      return nodes;
    }
    if (DataFlavor.stringFlavor.equals(flavor)) {
      // No nodes give "", one gives its toJSONString(), and several are bracketed: "a" and "b" give
      // "[a,b]".
      if (nodes.isEmpty())
        return "";
      if (nodes.size() == 1) {
        return nodes.get(0).toJSONString();
      }
      StringBuilder builder = new StringBuilder();
      builder.append('[');
      for (JSONNode node : nodes) {
        builder.append(node.toJSONString());
        builder.append(',');
      }
      // The comma after the last node is overwritten with the closing bracket. This is why the
      // empty and single-node cases return early.
      builder.setCharAt(builder.length() - 1, ']');
      return builder.toString();
    }
    throw new UnsupportedFlavorException(flavor);
  }
}
