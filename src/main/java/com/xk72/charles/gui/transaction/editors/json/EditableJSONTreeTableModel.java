package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.transaction.viewers.json.Mqod;
import com.xk72.charles.gui.transaction.viewers.json.ViiP;
import com.xk72.charles.gui.transaction.viewers.json.cqJE;
import com.xk72.charles.gui.transaction.viewers.json.rEId;
import com.xk72.charles.gui.transaction.viewers.json.rtYb;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class EditableJSONTreeTableModel extends com.xk72.charles.gui.transaction.viewers.json.Norw {
  private static final Logger LOGGER = Logger.getLogger(EditableJSONTreeTableModel.class.getName());

  public EditableJSONTreeTableModel(Object root) {
    super(root);
  }

  @Override
  public final boolean LLzr(Object node, int column) {
    // Column 0 is editable only under an Mqod parent; column 2 only for cqJE nodes.
    if (column == 0) {
      final rEId parent = ((rEId) node).WvpW();
      return parent instanceof Mqod;
    } else if (column == 2 && node instanceof cqJE) {
      return true;
    }
    return false;
  }

  @Override
  public final void LLzr(Object o, Object node, int column) {
    // Input is trimmed, so surrounding whitespace never reaches a key or value. A key that is
    // blank after trimming is rejected.
    final String value = ((String) o).trim();
    if (column == 0) {
      try {
        if ("".equals(value)) {
          throw new IllegalArgumentException("Key values must not be empty");
        }
        final rEId treeNode = (rEId) node;
        final rEId parent = treeNode.WvpW();
        final int index = treeNode.QLzk();

        if (!(parent instanceof Mqod)) {
          throw new Exception("A parent node must be an ObjectNode");
        }

        // An unchanged key skips the rename. IFGh.LLzr runs before treeNode.LLzr so that hdcc()
        // still gives the old name.
        if (!treeNode.hdcc().equals(value)) {
          com.xk72.TAae.IFGh.LLzr(((Mqod) parent).LLzr(), treeNode.hdcc(), value);
          treeNode.LLzr(value);
        }

        LLzr(parent, parent.UMuc(), new int[]{index}, new rEId[]{treeNode});
      } catch (Exception ex) {
        // Failures are logged and reported through CharlesContext; steps already done are not
        // undone.
        LOGGER.log(Level.WARNING, ex.toString(), ex);
        CharlesContext.getInstance().error("An error occurred changing the name: " + ex.getMessage());
      }
    }
    if (node instanceof cqJE && column == 2) {
      try {
        // The value is built first, so if that throws, the parent is left untouched.
        final Object newValue = com.xk72.TAae.IFGh.LLzr(value);
        final cqJE treeNode = (cqJE) node;
        final rEId parent = treeNode.WvpW();
        final int index = treeNode.QLzk();

        if (parent instanceof Mqod) {
          ((Mqod) parent).LLzr().LLzr(treeNode.toString(), index, newValue);
        } else if (parent instanceof ViiP) {
          ((ViiP) parent).LLzr().put(index, newValue);
        } else if (parent instanceof rtYb) {
          ((rtYb) parent).LLzr(newValue);
        } else {
          throw new Exception("A parent node must be either an ObjectNode or ArrayNode");
        }

        parent.SGQh(index);

        // Read after SGQh(index), so the change event carries the node at that index after the
        // update.
        final rEId newNode = parent.fGTB(index);
        LLzr(parent, parent.UMuc(), new int[]{index}, new rEId[]{newNode});
      } catch (Exception ex) {
        LOGGER.log(Level.WARNING, ex.toString(), ex);
        CharlesContext.getInstance().error("An error occurred updating the value: " + ex.getMessage());
      }
    }
  }
}
