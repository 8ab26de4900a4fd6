/*
 * Shows a TreeTableModel as a table. A JTree subclass, Renderer, draws column 0, and an adapter
 * table model maps each table row to the tree row with the same index. Refresher listens to the
 * model and to expansion, fires a full table change, and copies the tree's selection back to the
 * table. Two listeners copy the selection in each direction, and the syncing flag stops each copy
 * from setting off the other.
 */
package com.xk72.charles.gui.lib.treetable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

// A table whose rows are the visible rows of a tree, drawn by that tree in column 0.
public class JTreeTable extends JTable {
  private final TreeTableModel model;
  private final Renderer tree;
  private final AbstractTableModel rows;
  // Set while one selection is being copied to the other.
  private boolean syncing;

  public JTreeTable(TreeTableModel model) {
    this.model = model;
    tree = new Renderer();
    // Every call asks the tree for counts and nodes and nothing is cached, so the table always
    // follows the tree's current expansion.
    rows = new AbstractTableModel() {
      @Override
      public int getRowCount() {
        return tree.getRowCount();
      }

      @Override
      public int getColumnCount() {
        return model.getColumnCount();
      }

      @Override
      public String getColumnName(int column) {
        return model.getColumnName(column);
      }

      @Override
      public Object getValueAt(int row, int column) {
        return model.getValueAt(node(row), column);
      }

      @Override
      public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(node(row), column);
      }

      @Override
      public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, node(row), column);
      }
    };
    setModel(rows);
    // Column 0 must stay first, because the renderer and the expand clicks are tied to column
    // index 0.
    getTableHeader().setReorderingAllowed(false);
    getColumnModel().getColumn(0).setCellRenderer(tree);
    // Both use the same row height, so tree row n lines up with table row n.
    tree.setRowHeight(getRowHeight());
    final Refresher refresher = new Refresher();
    tree.addTreeExpansionListener(refresher);
    model.addTreeModelListener(refresher);
    tree.addTreeSelectionListener(e -> treeToTable());
    getSelectionModel().addListSelectionListener(e -> {
      if (!syncing) {
        syncing = true;
        tree.setSelectionRows(getSelectedRows());
        syncing = false;
      }
    });
  }

  public JTree getTree() {
    return tree;
  }

  public TreeTableModel getTreeTableModel() {
    return model;
  }

  private Object node(int row) {
    // A row that is not a visible tree row makes getPathForRow return null, which throws here.
    return tree.getPathForRow(row).getLastPathComponent();
  }

  private void treeToTable() {
    if (!syncing) {
      syncing = true;
      // getSelectionRows returns null when nothing is selected, so the table is just left cleared.
      clearSelection();
      final int[] selected = tree.getSelectionRows();
      if (selected != null) {
        for (int row : selected) {
          addRowSelectionInterval(row, row);
        }
      }
      syncing = false;
    }
  }

  // Clicks on column 0 left of a node's label expand or collapse its row.
  @Override
  public boolean editCellAt(int row, int column, EventObject event) {
    // The x of getRowBounds is where the node's label starts, after the indent and the handle. A
    // click at x 10 with the label starting at 40 therefore toggles the row instead of editing it.
    if (column == 0 && event instanceof MouseEvent && ((MouseEvent) event).getX() < tree.getRowBounds(row).x) {
      if (tree.isExpanded(row)) {
        tree.collapseRow(row);
      } else {
        tree.expandRow(row);
      }
      return false;
    }
    return super.editCellAt(row, column, event);
  }

  private final class Renderer extends JTree implements TableCellRenderer {
    private int row;

    Renderer() {
      super(model);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
      // The table sizes the renderer to a single cell. Stretching it to the table's full height
      // lets the tree lay out all of its rows.
      super.setBounds(x, 0, width, JTreeTable.this.getHeight());
    }

    @Override
    public void paint(Graphics g) {
      // Shifts the drawing up so only the wanted row falls inside the cell: for row 3 at 16 pixels
      // per row, the tree is drawn 48 pixels higher.
      g.translate(0, -row * getRowHeight());
      super.paint(g);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
      setBackground(selected ? table.getSelectionBackground() : table.getBackground());
      this.row = row;
      return this;
    }
  }

  // Rebuilds the rows when the tree changes, then puts the selection back.
  private final class Refresher implements TreeModelListener, TreeExpansionListener {
    private void refresh() {
      // syncing hides the selection events fired while the table rebuilds; treeToTable then
      // selects the tree's rows in the table again.
      syncing = true;
      rows.fireTableDataChanged();
      syncing = false;
      treeToTable();
    }

    @Override
    public void treeNodesChanged(TreeModelEvent e) {
      // A changed node may be a new object: select the tree's rows again from the table's.
      tree.setSelectionRows(getSelectedRows());
      refresh();
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
      refresh();
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
      refresh();
    }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
      refresh();
    }

    @Override
    public void treeExpanded(TreeExpansionEvent e) {
      refresh();
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent e) {
      refresh();
    }
  }
}
