/*
 * Adds Export and Import buttons to a SettingsPanel and moves configurations between the panel's
 * fields, the live configuration and XML files. Subclasses supply the live object, a blank object
 * for export, and two copy methods: setPanelConfiguration fills the fields from an object, and
 * getPanelConfiguration writes the fields into one. save copies the fields into the live
 * configuration and then calls configurationUpdated. Export writes a fresh object, so the live
 * configuration is left untouched.
 */
package com.xk72.charles.gui.settings;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * A settings panel for one configuration of type T, which it can export to and import from a file.
 */
public abstract class AbstractImportExportSettingsPanel<T> extends SettingsPanel {
    private final JFileChooser fileChooser = new JFileChooser();

    protected AbstractImportExportSettingsPanel(String title) {
        super(title);
        JButton exportButton = new JButton("Export...");
        exportButton.addActionListener(e -> whenValid(this::exportSettings));
        JButton importButton = new JButton("Import...");
        // Import only fills the fields, so the live configuration changes only when the panel is
        // saved.
        importButton.addActionListener(e -> importSettings());
        JPanel buttons = new JPanel();
        buttons.add(exportButton);
        buttons.add(importButton);
        add(buttons);
    }

    protected abstract T getConfiguration();

    protected abstract T newConfiguration();

    protected abstract void getPanelConfiguration(T configuration);

    protected abstract void setPanelConfiguration(T configuration);

    protected abstract void configurationUpdated();

    /** The subclass's fields are set only after this base constructor, so the panel is filled when it is shown. */
    public void addNotify() {
        super.addNotify();
        setPanelConfiguration(getConfiguration());
    }

    /**
     * Returns true once the fields are copied and configurationUpdated has run.
     */
    public boolean save() {
        getPanelConfiguration(getConfiguration());
        configurationUpdated();
        return true;
    }

    private void exportSettings() {
        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            T configuration = newConfiguration();
            getPanelConfiguration(configuration);
            try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(fileChooser.getSelectedFile()))) {
                encoder.writeObject(configuration);
            } catch (FileNotFoundException e) {
                ctx.error(getTitle() + " Export", e.getMessage());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void importSettings() {
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(fileChooser.getSelectedFile()))) {
                // The cast is not checked here, so the file must hold an object of the subclass's
                // type. Only a missing file is reported to the user.
                setPanelConfiguration((T) decoder.readObject());
            } catch (FileNotFoundException e) {
                ctx.error(getTitle() + " Import", e.getMessage());
            }
        }
    }
}
