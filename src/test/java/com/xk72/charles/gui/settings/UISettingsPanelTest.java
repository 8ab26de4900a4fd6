/*
 * Checks the user interface settings window: the tray options, saving every value on OK, and a
 * restart notice shown only when the display font size changes.
 */
package com.xk72.charles.gui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.SwingTestCase;
import com.xk72.charles.config.UserInterfaceConfiguration;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.Test;

public class UISettingsPanelTest extends SwingTestCase {
    private final UserInterfaceConfiguration configuration = CharlesContext.getInstance().getConfiguration().getUserInterfaceConfiguration();

    @Test(timeout = 20000)
    public void okStoresEveryValueAndNoticesOnlyAFontChange() throws Exception {
        // Set before the panel is built so it starts with size 12 and the tray icon off.
        configuration.setDisplayFontSize(12);
        configuration.setShowTrayIcon(false);
        UISettingsPanel panel = new UISettingsPanel();
        panel.test();
        // The second combo box holds the font size.
        assertEquals(12, components(panel, JComboBox.class).get(1).getSelectedItem());
        // Minimise to tray stays disabled until the tray icon option is ticked.
        assertFalse(panel.bMinimiseToTray.isEnabled());
        panel.bShowTrayIcon.setSelected(true);
        assertTrue(panel.bMinimiseToTray.isEnabled());
        panel.bMinimiseToTray.setSelected(true);

        // No font change: OK closes the window without the restart notice.
        button(panel.getRootPane(), "OK").doClick();
        assertFalse(panel.isShowing());
        // OK left the display font unset, as none was chosen.
        assertNull(configuration.getDisplayFont());
        assertTrue(savedConfiguration().getUserInterfaceConfiguration().isMinimiseToTray());
        assertTrue(savedConfiguration().getUserInterfaceConfiguration().isShowTrayIcon());

        panel = new UISettingsPanel();
        panel.test();
        // Changing the size from 12 to 14 is the font change that brings up the notice.
        components(panel, JComboBox.class).get(1).setSelectedItem(14);
        clickLater(button(panel.getRootPane(), "OK"));
        JOptionPane notice = dialog();
        assertEquals("Please restart Charles to complete the application of display font changes.", notice.getMessage());
        notice.setValue(JOptionPane.OK_OPTION);
        waitForEvents();
        // The size is read back from the settings file once the notice is answered.
        assertEquals(Integer.valueOf(14), savedConfiguration().getUserInterfaceConfiguration().getDisplayFontSize());
    }
}
