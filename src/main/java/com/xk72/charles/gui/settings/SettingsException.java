package com.xk72.charles.gui.settings;

/**
 * A settings field holds a value that cannot be saved.
 */
public class SettingsException extends Exception {
    private final String field;

    public SettingsException(String field, String message) {
        super(message);
        this.field = field;
    }

    public String getField() {
        return field;
    }
}
