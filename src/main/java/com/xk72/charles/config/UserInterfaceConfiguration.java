/*
 * A bean of display and window preferences, plus the keys of warnings the user chose not to see
 * again. isWarned and changeWarned treat that list as a set of keys. changeWarned first removes
 * the key and adds it back only when isWarned is true, so repeated calls do not add duplicates.
 */
package com.xk72.charles.config;

import java.util.ArrayList;
import java.util.List;

public class UserInterfaceConfiguration {
    /** Null for the default font and size. */
    private String displayFont;
    /**
     * Boxed rather than int so that null can stand for the default size.
     */
    private Integer displayFontSize;
    private boolean showTrayIcon;
    private boolean minimiseToTray;
    private boolean showMemoryUsage;
    private boolean enableHotkeys;
    private boolean alwaysOnTop;
    /**
     * The only flag in this class that defaults to true.
     */
    private boolean highlightTreeChanges = true;
    /** Keys of the warnings that are not to be shown again. */
    private List<String> warned = new ArrayList<String>();

    public String getDisplayFont() {
        return displayFont;
    }

    public void setDisplayFont(String displayFont) {
        this.displayFont = displayFont;
    }

    public Integer getDisplayFontSize() {
        return displayFontSize;
    }

    public void setDisplayFontSize(Integer displayFontSize) {
        this.displayFontSize = displayFontSize;
    }

    public boolean isShowTrayIcon() {
        return showTrayIcon;
    }

    public void setShowTrayIcon(boolean showTrayIcon) {
        this.showTrayIcon = showTrayIcon;
    }

    public boolean isMinimiseToTray() {
        return minimiseToTray;
    }

    public void setMinimiseToTray(boolean minimiseToTray) {
        this.minimiseToTray = minimiseToTray;
    }

    public boolean isShowMemoryUsage() {
        return showMemoryUsage;
    }

    public void setShowMemoryUsage(boolean showMemoryUsage) {
        this.showMemoryUsage = showMemoryUsage;
    }

    public boolean isEnableHotkeys() {
        return enableHotkeys;
    }

    public void setEnableHotkeys(boolean enableHotkeys) {
        this.enableHotkeys = enableHotkeys;
    }

    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }

    public void setAlwaysOnTop(boolean alwaysOnTop) {
        this.alwaysOnTop = alwaysOnTop;
    }

    public boolean isHighlightTreeChanges() {
        return highlightTreeChanges;
    }

    public void setHighlightTreeChanges(boolean highlightTreeChanges) {
        this.highlightTreeChanges = highlightTreeChanges;
    }

    public List<String> getWarned() {
        return warned;
    }

    /**
     * Keeps the given list itself, and isWarned and changeWarned then read and change that list.
     */
    public void setWarned(List<String> warned) {
        this.warned = warned;
    }

    public boolean isWarned(String key) {
        return warned.contains(key);
    }

    /**
     * For example, changeWarned("k", true) twice leaves a single "k"; changeWarned("k", false)
     * then removes it, and isWarned("k") becomes false.
     */
    public void changeWarned(String key, boolean isWarned) {
        warned.remove(key);
        if (isWarned) {
            warned.add(key);
        }
    }
}
