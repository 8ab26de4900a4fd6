/*
 * Exercises the throttle settings window against the shared throttling configuration. Before each
 * test that configuration is reset to a 100.5 download bandwidth, all hosts, one host and one
 * custom preset named Slow. The tests read the panel through its text fields and preset combo, and
 * drive its buttons and modal dialogs with the SwingTestCase helpers. They then check what OK, the
 * preset Add and Delete buttons, and Export and Import leave in the settings file or the panel.
 */
package com.xk72.charles.gui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.SwingTestCase;
import com.xk72.charles.config.ThrottlingConfiguration;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottleHost;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottlePreset;
import com.xk72.charles.config.ThrottlingConfiguration$ThrottleSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class ThrottleSettingsPanelTest extends SwingTestCase {
    /**
     * One live configuration object from the CharlesContext singleton, so changes carry between
     * tests unless showPanel sets them again.
     */
    private final ThrottlingConfiguration configuration = CharlesContext.getInstance().getConfiguration().getThrottlingConfiguration();
    private ThrottleSettingsPanel panel;
    /**
     * Text fields in component order: index 0 shows the download bandwidth and index 3 the MTU.
     */
    private List<JTextField> fields;

    @Before
    public void showPanel() {
        ThrottlingConfiguration$ThrottleSetting setting = new ThrottlingConfiguration$ThrottleSetting();
        setting.setDownloadBandwidth(100.5);
        // Only the download bandwidth differs from a new setting, so the other fields show 128, 50
        // and 1500.
        configuration.configure(setting);
        configuration.setSelectedHosts(false);
        // Wrapped in an ArrayList so the list handed over can grow and shrink, unlike the
        // fixed-size list from Arrays.asList.
        configuration.getHosts().setList(new ArrayList<ThrottlingConfiguration$ThrottleHost>(Arrays.asList(new ThrottlingConfiguration$ThrottleHost("a.example.com", true))));
        ThrottlingConfiguration$ThrottlePreset slow = new ThrottlingConfiguration$ThrottlePreset();
        slow.setName("Slow");
        slow.setLatency(900);
        configuration.setCustomPresets(Arrays.asList(slow));
        panel = new ThrottleSettingsPanel();
        panel.test();
        fields = components(panel, JTextField.class);
    }

    private List<String> fieldTexts() {
        List<String> texts = new ArrayList<String>();
        for (JTextField field : fields) {
            texts.add(field.getText());
        }
        return texts;
    }

    private List<String> presetNames() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < panel.globalConfig.cPreset.getItemCount(); i++) {
            names.add(panel.globalConfig.cPreset.getItemAt(i).toString());
        }
        return names;
    }

    @Test(timeout = 20000)
    public void showsTheConfigurationAndOkStoresItAndEnablesThrottling() throws Exception {
        assertEquals(Arrays.asList("100.5", "128", "50", "1500"), fieldTexts());
        assertNull(panel.globalConfig.cPreset.getSelectedItem());
        assertEquals(Arrays.asList("56 kbps Modem", "512 kbps DSL", "3G", "Slow"), presetNames());
        // Choosing the first built-in preset copies its values into the fields, giving 55.6, 48,
        // 200 and 576.
        panel.globalConfig.cPreset.setSelectedItem(ThrottlingConfiguration.PRESETS[0]);
        assertEquals(Arrays.asList("55.6", "48", "200", "576"), fieldTexts());

        button(panel, "Enable Throttling").doClick();
        button(panel, "Only for selected hosts").doClick();
        // The hosts table's Add comes before the preset's.
        clickLater(button(panel, "Add"));
        JOptionPane location = dialog();
        location.setInputValue("*.example.org:443");
        location.setValue(JOptionPane.OK_OPTION);
        waitForEvents();
        JTable hosts = components(panel, JTable.class).get(0);
        // Row 1 is the host just added, and column 0 is its enabled flag; row 0, a.example.com, is
        // then selected and removed, so one disabled host is saved.
        hosts.setValueAt(false, 1, 0);
        hosts.setRowSelectionInterval(0, 0);
        button(panel, "Remove").doClick();
        button(panel.getRootPane(), "OK").doClick();

        assertFalse(panel.isShowing());
        ThrottlingConfiguration saved = savedConfiguration().getThrottlingConfiguration();
        assertTrue(ThrottlingConfiguration.PRESETS[0].contentEquals(saved.getGlobalThrottleSetting()));
        assertTrue(saved.isSelectedHosts());
        assertEquals(1, saved.getHosts().getList().size());
        assertEquals("*.example.org:443", saved.getHosts().getList().get(0).getLocation());
        assertFalse(saved.getHosts().getList().get(0).isEnabled());
        // OK with Enable Throttling pressed leaves the ProxyManager reporting throttling on
        // through hdcc.
        assertTrue(CharlesContext.getInstance().getProxyManager().hdcc());
    }

    @Test(timeout = 20000)
    public void okWithAnInvalidFieldKeepsTheWindowOpen() throws Exception {
        // 500 is below the MTU minimum of 576, so OK shows an error instead of closing.
        fields.get(3).setText("500");
        clickLater(button(panel.getRootPane(), "OK"));
        JOptionPane error = dialog();
        assertEquals("MTU: must be at least 576", error.getMessage());
        error.setValue(JOptionPane.OK_OPTION);
        fields.get(3).setText("x");
        // Clicked directly, so a modal dialog here would block the test; a non-numeric MTU is
        // refused without one.
        button(panel.getRootPane(), "OK").doClick();
        assertTrue(panel.isShowing());
        // Neither refused OK stored anything: the bandwidth is still the value set in showPanel.
        assertEquals(100.5, configuration.getGlobalThrottleSetting().getDownloadBandwidth(), 0);
    }

    @Test(timeout = 20000)
    public void addPresetAsksUntilTheNameIsNewAndSavesAtOnce() throws Exception {
        // Searching only the preset panel picks the preset's Add, not the hosts table's.
        clickLater(button(panel.globalConfig.panel, "Add"));
        // A blank name, a built-in name, and an existing custom name with spaces around it are
        // each refused, and the name prompt then returns.
        for (String name : new String[]{" ", "3G", " Slow "}) {
            JOptionPane ask = dialog();
            ask.setInputValue(name);
            ask.setValue(JOptionPane.OK_OPTION);
            JOptionPane refusal = dialog();
            assertTrue(refusal.getMessage().toString().startsWith("You must provide a"));
            refusal.setValue(JOptionPane.OK_OPTION);
        }
        JOptionPane ask = dialog();
        // The spaces are trimmed, so the preset is stored as Fast.
        ask.setInputValue(" Fast ");
        ask.setValue(JOptionPane.OK_OPTION);
        waitForEvents();
        assertEquals(Arrays.asList("56 kbps Modem", "512 kbps DSL", "3G", "Slow", "Fast"), presetNames());
        assertEquals("Fast", savedConfiguration().getThrottlingConfiguration().getCustomPresets().get(1).getName());
        // The new preset is saved at once, without OK, after Slow, and takes the current field
        // values, here the 100.5 bandwidth.
        assertEquals(100.5, savedConfiguration().getThrottlingConfiguration().getCustomPresets().get(1).getDownloadBandwidth(), 0);

        clickLater(button(panel.globalConfig.panel, "Add"));
        ((JOptionPane) dialog()).setValue(JOptionPane.CANCEL_OPTION);
        waitForEvents();
        assertEquals(5, presetNames().size());
    }

    @Test
    public void deleteRemovesOnlyCustomPresetsAndSavesAtOnce() throws Exception {
        panel.globalConfig.cPreset.setSelectedItem(ThrottlingConfiguration.PRESETS[1]);
        // A built-in preset leaves Delete disabled; running the action anyway still keeps all four
        // presets.
        assertFalse(button(panel, "Delete").isEnabled());
        new DeletePresetAction(panel.globalConfig, panel).actionPerformed(null);
        assertEquals(4, presetNames().size());

        // Index 3 is Slow, the only custom preset; deleting it saves the empty custom list at
        // once.
        panel.globalConfig.cPreset.setSelectedIndex(3);
        button(panel, "Delete").doClick();
        assertEquals(Arrays.asList("56 kbps Modem", "512 kbps DSL", "3G"), presetNames());
        assertTrue(savedConfiguration().getThrottlingConfiguration().getCustomPresets().isEmpty());
    }

    /** Chooses the file in the file chooser on the event thread, where it loads its files. */
    private static void choose(File file) throws Exception {
        JFileChooser chooser = dialog();
        // The chooser is changed and approved on the event thread, and waitForEvents then lets the
        // work queued by approval finish.
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        waitForEvents();
    }

    @Test(timeout = 20000)
    public void exportThenImportGivesTheSettingsBack() throws Exception {
        File file = File.createTempFile("throttling", ".xml");
        file.deleteOnExit();
        clickLater(button(panel, "Export..."));
        choose(file);

        // The field and the combo are changed so the import has to restore both.
        fields.get(0).setText("1");
        panel.globalConfig.cPreset.removeAllItems();
        clickLater(button(panel, "Import..."));
        choose(file);
        assertEquals(Arrays.asList("100.5", "128", "50", "1500"), fieldTexts());
        assertEquals(Arrays.asList("56 kbps Modem", "512 kbps DSL", "3G", "Slow"), presetNames());
    }
}
