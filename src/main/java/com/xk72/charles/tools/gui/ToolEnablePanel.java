package com.xk72.charles.tools.gui;

import com.xk72.charles.gui.lib.LocationsTableHelper;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The top of a tool's settings: an "Enable" box, an "Only for selected" box and the table of those
 * selected.
 */
public class ToolEnablePanel {
    private final JCheckBox enableBox;
    private final JCheckBox selectedBox;
    private final JPanel panel;

    /** The gap is the space between the rows, in pixels. */
    public ToolEnablePanel(String title, int gap, String noun) {
        enableBox = new JCheckBox("Enable " + title);
        selectedBox = new JCheckBox("Only for selected " + noun);
        panel = new JPanel(new MigLayout("wrap 1, gapy " + gap, "[grow,fill]"));
        panel.add(enableBox);
        panel.add(selectedBox);
    }

    public JPanel getPanel() {
        return panel;
    }

    public void setToolEnabled(boolean enabled) {
        enableBox.setSelected(enabled);
    }

    public boolean isToolEnabled() {
        return enableBox.isSelected();
    }

    public void setSelectedOnly(boolean selectedOnly) {
        selectedBox.setSelected(selectedOnly);
    }

    public boolean isSelectedOnly() {
        return selectedBox.isSelected();
    }

    /** Places the table of selected locations. */
    public void setLocationsTable(LocationsTableHelper helper) {
        panel.add(helper.getComponent());
    }

    /** Enables the component and all it holds while the Enable box is checked, or while it isn't when inverse. */
    public void addEnabledComponent(JComponent component, boolean inverse) {
        enableBox.addItemListener(e -> setEnabled(component, enableBox.isSelected() != inverse));
        setEnabled(component, enableBox.isSelected() != inverse);
    }

    private static void setEnabled(Component component, boolean enabled) {
        component.setEnabled(enabled);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setEnabled(child, enabled);
            }
        }
    }
}
