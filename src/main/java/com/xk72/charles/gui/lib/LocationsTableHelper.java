/*
 * Builds a two-column table over a caller's list of Location rows, with Add and Remove buttons
 * beneath it, in one panel returned by getComponent. The model works on the given list directly:
 * adding, removing and toggling rows change that list, and the caller reads it back through
 * getModel().getRows(). Every change fires fireTableDataChanged so the table redraws. The Location
 * column is never editable in the table, and the Enabled column is editable only when
 * enabledEditable is true.
 */
package com.xk72.charles.gui.lib;

import com.xk72.net.Location;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of host locations (Enabled, Location) with Add and Remove buttons.
 */
public class LocationsTableHelper {
    private final LocationsTableModel model;
    private final boolean enabledEditable;
    private final JTable table;
    private final JScrollPane scrollPane;
    private final JPanel panel = new JPanel(new BorderLayout());
    private Component dialogParent;

    public LocationsTableHelper(List<Location> rows, boolean locationsEditable, boolean enabledEditable) {
        this.enabledEditable = enabledEditable;
        model = new LocationsTableModel(rows);
        table = new JTable(model);
        // Keeps the Enabled checkbox column narrow so the Location column gets the rest of the
        // width.
        table.getColumnModel().getColumn(0).setMaxWidth(80);
        scrollPane = new JScrollPane(table);
        JButton add = new JButton("Add");
        add.addActionListener(e -> addLocation());
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> removeLocations());
        JPanel buttons = new JPanel();
        buttons.add(add);
        buttons.add(remove);
        panel.add(scrollPane);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    /** Sets the table's preferred height. */
    public void setPreferredHeight(int height) {
        // Keeps the current preferred width and changes only the height.
        scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, height));
    }

    /** Sets the parent of the helper's dialogs. */
    public void setDialogParent(Component parent) {
        // Until this is set, the dialogs get a null parent, so Swing centres them on the screen.
        dialogParent = parent;
    }

    public LocationsTableModel getModel() {
        return model;
    }

    /** The table with its buttons. */
    public JComponent getComponent() {
        return panel;
    }

    private void addLocation() {
        String location = JOptionPane.showInputDialog(dialogParent, "Location (such as example.com or *.example.com:443)", "Add Location", JOptionPane.QUESTION_MESSAGE);
        // A cancelled dialog returns null, and blank text is ignored. The text is trimmed before
        // it is stored, new locations start enabled, and existing entries are not compared.
        if (location != null && !location.isBlank()) {
            model.rows.add(new Location(location.trim(), true));
            model.fireTableDataChanged();
        }
    }

    private void removeLocations() {
        int[] selected = table.getSelectedRows();
        // Removes from the highest selected index down, so that each removal leaves the lower
        // indexes still to go unchanged. With rows 1 and 3 selected, row 3 goes first, then row 1.
        for (int i = selected.length - 1; i >= 0; i--) {
            model.rows.remove(selected[i]);
        }
        model.fireTableDataChanged();
    }

    public class LocationsTableModel extends AbstractTableModel {
        private List<Location> rows;

        LocationsTableModel(List<Location> rows) {
            this.rows = rows;
        }

        public List<Location> getRows() {
            return rows;
        }

        /**
         * Swaps in another list; from then on, edits in the table change that list.
         */
        public void setRows(List<Location> rows) {
            this.rows = rows;
            fireTableDataChanged();
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return column == 0 ? "Enabled" : "Location";
        }

        public Class<?> getColumnClass(int column) {
            return column == 0 ? Boolean.class : String.class;
        }

        public boolean isCellEditable(int row, int column) {
            return column == 0 && enabledEditable;
        }

        public Object getValueAt(int row, int column) {
            Location location = rows.get(row);
            return column == 0 ? (Object) location.isEnabled() : location.getLocation();
        }

        public void setValueAt(Object value, int row, int column) {
            // Only reached for column 0, the one editable column, so value is the checkbox's
            // Boolean.
            rows.get(row).setEnabled((Boolean) value);
        }
    }
}
