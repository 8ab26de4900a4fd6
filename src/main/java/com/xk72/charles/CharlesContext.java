/*
 * Keeps one shared context, built lazily by getInstance on first use. Field initialisers run in
 * declaration order, so configFile is set before loadConfig reads it, and saveConfig writes that
 * same configuration object back to the same file. The message methods show modal dialogs with no
 * parent window. warn hands the checkbox's state to its listener only after the dialog has closed.
 */
package com.xk72.charles;

import com.xk72.charles.config.Configuration;
import com.xk72.charles.gui.lib.WarningListener;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * The application's shared state: the resource bundle, the configuration kept in an XML file, the
 * proxy and the message dialogs.
 */
public class CharlesContext {
    private static CharlesContext instance;

    private final ResourceBundle bundle = ResourceBundle.getBundle("com.xk72.charles.messages");
    /** The configuration file: the system property "settings.file", else a file in the user's home folder. */
    private final String configFile = System.getProperty("settings.file", System.getProperty("user.home") + "/.proxy-settings.xml");
    /**
     * Must stay below configFile: declared above it, loadConfig would run while the path is still
     * null.
     */
    private final Configuration configuration = loadConfig();
    private final ProxyManager proxyManager = new ProxyManager();

    /**
     * Synchronized so two threads calling it for the first time cannot each build a context.
     */
    public static synchronized CharlesContext getInstance() {
        if (instance == null) {
            instance = new CharlesContext();
        }
        return instance;
    }

    /**
     * The feature release number, for example 17 on Java 17.0.2.
     */
    public static int getJavaVersion() {
        return Runtime.version().feature();
    }

    public ResourceBundle getBundle() {
        return bundle;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public ProxyManager getProxyManager() {
        return proxyManager;
    }

    /**
     * A missing file, as on a first run, gives a fresh Configuration with its defaults, and only
     * that failure is caught. The cast expects the file's first object to be a Configuration.
     */
    private Configuration loadConfig() {
        try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(configFile))) {
            return (Configuration) decoder.readObject();
        } catch (FileNotFoundException e) {
            return new Configuration();
        }
    }

    /**
     * Overwrites the whole file with the current configuration. If the file cannot be opened, the
     * user sees an error dialog and no exception is thrown.
     */
    public void saveConfig() {
        try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(configFile))) {
            encoder.writeObject(configuration);
        } catch (FileNotFoundException e) {
            error("The configuration could not be saved: " + e.getMessage());
        }
    }

    public void error(String title, String message) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public void error(String message) {
        error("Error", message);
    }

    public void info(String title, String message) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public void info(String message) {
        info("Information", message);
    }

    /**
     * Shows a warning with a "Do not warn me again" box and hands the box's state to the answer.
     */
    public void warn(String title, String message, WarningListener answer) {
        JCheckBox doNotWarnAgain = new JCheckBox("Do not warn me again");
        JOptionPane.showMessageDialog(null, new Object[]{message, doNotWarnAgain}, title, JOptionPane.WARNING_MESSAGE);
        // Runs only after showMessageDialog returns, because the modal dialog blocks until it is
        // closed.
        answer.warningClosed(doNotWarnAgain.isSelected());
    }
}
