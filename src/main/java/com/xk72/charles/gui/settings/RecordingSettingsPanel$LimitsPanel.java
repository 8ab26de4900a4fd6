/*
 * Lays out the transaction-limit checkbox above a labelled eight-column field for the maximum
 * count. Both components are package-visible, so the owning settings panel loads and saves them
 * directly.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.gui.lib.FormUtils;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The recording limits: the transaction limit box and the largest number of transactions kept.
 */
class RecordingSettingsPanel$LimitsPanel extends JPanel {
    final JCheckBox cbLimit = new JCheckBox("Limit the number of transactions");
    final JTextField fMaxTransactions = new JTextField(8);

    RecordingSettingsPanel$LimitsPanel(RecordingSettingsPanel panel) {
        super(FormUtils.createFormLayout());
        // The listener is registered before the owner sets the box, so loading a checked value
        // already enables the field.
        cbLimit.addItemListener(new LimitCheckBoxListener(this, panel));
        add(cbLimit, "span");
        add(new JLabel("Max transactions:"));
        add(fMaxTransactions);
        FormUtils.setFormBorder(this);
    }
}
