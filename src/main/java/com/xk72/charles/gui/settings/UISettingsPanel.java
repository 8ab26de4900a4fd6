/*
 * Lets the user choose the display font and size and several interface check boxes, loaded from
 * UserInterfaceConfiguration in the constructor and written back by save. Some check boxes are
 * shown only where they apply, but save writes all six, so a hidden box stores back the value it
 * was loaded with. Font and size are compared with the stored values, and when either differs the
 * user is told a restart is needed.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.config.UserInterfaceConfiguration;
import com.xk72.charles.gui.lib.FormUtils;
import com.xk72.charles.macos.MacOSUtils;
import com.xk72.charles.win32.WindowsUtils;

import java.awt.GraphicsEnvironment;
import java.awt.SystemTray;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UISettingsPanel extends SettingsPanel {
    /**
     * Item 0 is the string "Default"; the rest are font family names.
     */
    private final JComboBox<Comparable<?>> cFont;
    /**
     * Item 0 is "Default", followed by the Integers 9 to 24.
     */
    private final JComboBox<Comparable<?>> cFontSize;

    final JCheckBox bShowTrayIcon = new JCheckBox(MacOSUtils.isMacOS() ? "Show Charles icon in the menu bar" : "Show system tray icon");
    final JCheckBox bMinimiseToTray = new JCheckBox("Minimise to system tray");
    private final JCheckBox bShowMemoryUsage = new JCheckBox("Show memory usage");
    private final JCheckBox bEnableHotkeys = new JCheckBox("Enable global hotkeys");
    private final JCheckBox bAlwaysOnTop = new JCheckBox("Charles window always on top");
    private final JCheckBox bHighlightTreeChanges = new JCheckBox("Highlight changes in the Structure view");

    public UISettingsPanel() {
        super(CharlesContext.getInstance().getBundle().getString("settings.ui.name"));
        setHelp(ctx.getBundle().getString("settings.ui.help"));

        UserInterfaceConfiguration configuration = ctx.getConfiguration().getUserInterfaceConfiguration();

        // just the fonts
        String[] fonts = filterSystemFonts(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        cFont = new JComboBox<Comparable<?>>(fonts);
        cFont.insertItemAt("Default", 0);
        cFont.setSelectedIndex(0);
        // On a non-editable JComboBox, selecting a font that is not in the list leaves "Default"
        // selected, and save would then store null.
        if (configuration.getDisplayFont() != null) {
            cFont.setSelectedItem(configuration.getDisplayFont());
        }

        cFontSize = new JComboBox<Comparable<?>>();
        cFontSize.addItem("Default");
        for (int i = 9; i <= 24; i++) {
            cFontSize.addItem(i);
        }
        // The stored Integer matches a listed size by equals; a size outside 9 to 24 keeps
        // "Default" selected.
        if (configuration.getDisplayFontSize() != null) {
            cFontSize.setSelectedItem(configuration.getDisplayFontSize());
        }

        bShowTrayIcon.setSelected(configuration.isShowTrayIcon());
        bMinimiseToTray.setSelected(configuration.isMinimiseToTray());
        // Minimise starts enabled only when the tray icon box is checked.
        bMinimiseToTray.setEnabled(bShowTrayIcon.isSelected());
        bShowTrayIcon.addChangeListener(new TrayIconChangeListener(this));
        bShowMemoryUsage.setSelected(configuration.isShowMemoryUsage());
        bEnableHotkeys.setSelected(configuration.isEnableHotkeys());
        bAlwaysOnTop.setSelected(configuration.isAlwaysOnTop());
        bHighlightTreeChanges.setSelected(configuration.isHighlightTreeChanges());

        JPanel panel = new JPanel(FormUtils.createFormLayout());
        panel.add(new JLabel("Display font:"));
        panel.add(cFont);
        panel.add(new JLabel("Display font size:"));
        panel.add(cFontSize);
        FormUtils.setFormBorder(panel);
        // The tray icon box appears only where a system tray is supported, minimise and hotkeys
        // only on Windows, and always-on-top only from Java 15.
        if (SystemTray.isSupported()) {
            panel.add(bShowTrayIcon, "skip");
        }
        if (WindowsUtils.isWindows()) {
            panel.add(bMinimiseToTray, "skip");
            panel.add(bEnableHotkeys, "skip");
        }
        if (CharlesContext.getJavaVersion() >= 15) {
            panel.add(bAlwaysOnTop, "skip");
        }
        panel.add(bHighlightTreeChanges, "skip");
        panel.add(bShowMemoryUsage, "skip");
        add(panel);
    }

    /**
     * Removes every name starting with ".System" (case-sensitive) and keeps the rest in their
     * original order.
     */
    private static String[] filterSystemFonts(String[] names) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(names));
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().startsWith(".System")) {
                iterator.remove();
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public static void main(String[] args) {
        new UISettingsPanel().test();
    }

    
    public boolean save() {
        UserInterfaceConfiguration configuration = ctx.getConfiguration().getUserInterfaceConfiguration();
        String initialFont = configuration.getDisplayFont();
        // The font is stored as the selected item's text; the "Default" entry is stored as null.
        String font = cFont.getSelectedIndex() == 0 ? null : cFont.getSelectedItem().toString();
        Integer initialSize = configuration.getDisplayFontSize();
        // Any non-Integer selection, which can only be "Default", becomes null.
        Integer fontSize = (cFontSize.getSelectedItem() instanceof Integer) ? (Integer)cFontSize.getSelectedItem() : null;
        // Example: a stored font of null with "Default" selected is no change, while a stored size
        // of 12 with 14 selected is a change.
        boolean changed = !sameValue(initialFont, font) || !sameValue(initialSize, fontSize);
        configuration.setDisplayFont(font);
        configuration.setDisplayFontSize(fontSize);
        // The new values are already set at this point; the message only advises a restart.
        if (changed) {
            ctx.info("Display Font Changes", "Please restart Charles to complete the application of display font changes.");
        }

        configuration.setShowTrayIcon(bShowTrayIcon.isSelected());
        configuration.setMinimiseToTray(bMinimiseToTray.isSelected());
        configuration.setShowMemoryUsage(bShowMemoryUsage.isSelected());
        configuration.setEnableHotkeys(bEnableHotkeys.isSelected());
        configuration.setAlwaysOnTop(bAlwaysOnTop.isSelected());
        configuration.setHighlightTreeChanges(bHighlightTreeChanges.isSelected());

        // Always reports success; nothing in this method rejects input.
        return true;
    }

    /**
     * True when both are null, are the same object or are equal by equals: (null, null) gives
     * true, and (null, "Arial") gives false.
     */
    private static boolean sameValue(Object a, Object b) {
        return !(a!=b && (a==null || b==null || !a.equals(b)));
    }
}
