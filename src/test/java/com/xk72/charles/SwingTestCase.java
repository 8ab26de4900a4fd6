package com.xk72.charles;

import com.xk72.charles.config.Configuration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Points the configuration at a new temporary file, and finds and answers the windows of a test.
 */
public abstract class SwingTestCase {
    static {
        try {
            File file = File.createTempFile("settings", ".xml");
            file.delete();
            file.deleteOnExit();
            System.setProperty("settings.file", file.getPath());
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The configuration as the next start reads it from the file. */
    protected static Configuration savedConfiguration() throws IOException {
        try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(System.getProperty("settings.file")))) {
            return (Configuration) decoder.readObject();
        }
    }

    protected static <T> List<T> components(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(components((Container) component, type));
            }
        }
        return found;
    }

    protected static AbstractButton button(Container container, String text) {
        for (AbstractButton button : components(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /** Clicks the button on the event thread without waiting, for an action that opens a modal dialog. */
    protected static void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Waits until the event thread has run what is queued. */
    protected static void waitForEvents() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Waits for a modal dialog and returns what it shows: its JOptionPane or JFileChooser. */
    protected static <T> T dialog() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    @SuppressWarnings("unchecked")
                    T content = (T) ((JDialog) window).getContentPane().getComponent(0);
                    return content;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No dialog");
    }
}
