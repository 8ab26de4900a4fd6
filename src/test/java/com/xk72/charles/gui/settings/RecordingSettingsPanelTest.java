/*
 * Drives the recording settings window through its OK button. Ticking the limit box enables the
 * count field, and OK with the limit on shows a warning each time until the warning's check box is
 * ticked. Both passes answer the warning and build a fresh panel, and only then is the settings
 * file read back.
 */
package com.xk72.charles.gui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xk72.charles.SwingTestCase;
import com.xk72.charles.config.Configuration;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import org.junit.Test;

public class RecordingSettingsPanelTest extends SwingTestCase {
    @Test(timeout = 20000)
    public void okStoresTheLimitAndWarnsUntilToldNotTo() throws Exception {
        RecordingSettingsPanel panel = new RecordingSettingsPanel();
        panel.test();
        RecordingSettingsPanel$LimitsPanel limits = components(panel, RecordingSettingsPanel$LimitsPanel.class).get(0);
        assertFalse(limits.fMaxTransactions.isEnabled());
        limits.cbLimit.setSelected(true);
        assertTrue(limits.fMaxTransactions.isEnabled());
        limits.fMaxTransactions.setText("500");

        // The first pass leaves the check box clear, so the second OK must warn again; the second
        // pass ticks it.
        for (boolean doNotWarnAgain : new boolean[]{false, true}) {
            clickLater(button(panel.getRootPane(), "OK"));
            JOptionPane warning = dialog();
            Object[] message = (Object[]) warning.getMessage();
            assertTrue(message[0].toString().contains("oldest transactions are dropped"));
            ((JCheckBox) message[1]).setSelected(doNotWarnAgain);
            warning.setValue(JOptionPane.OK_OPTION);
            // Lets the dialog close and the OK handling finish on the event thread before the next
            // panel is built.
            waitForEvents();
            panel = new RecordingSettingsPanel();
            panel.test();
        }
        Configuration saved = savedConfiguration();
        assertTrue(saved.getRecordingConfiguration().isLimitTransactions());
        assertEquals(500, saved.getRecordingConfiguration().getMaxTransactions());
        assertTrue(saved.getUserInterfaceConfiguration().isWarned("recording.limit.transactions"));

        // Warned once: OK now closes the window without a warning.
        button(panel.getRootPane(), "OK").doClick();
        assertFalse(panel.isShowing());
    }
}
