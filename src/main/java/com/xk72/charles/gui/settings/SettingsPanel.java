package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel of settings, its components stacked vertically.
 */
public class SettingsPanel extends JPanel {
    protected final CharlesContext ctx = CharlesContext.getInstance();
    private final String title;
    private String help;

    public SettingsPanel(String title) {
        this.title = title;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public String getTitle() {
        return title;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public boolean preSave() throws SettingsException {
        return true;
    }

    public boolean save() {
        return true;
    }

    /**
     * Runs preSave and then the action; an invalid field is reported and the action not run.
     */
    void whenValid(Runnable action) {
        try {
            if (preSave()) {
                action.run();
            }
        } catch (SettingsException e) {
            ctx.error(title + " Error", e.getField() + ": " + e.getMessage());
        } catch (NumberFormatException e) {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Shows the panel in a window with OK and Cancel; OK saves the panel and the configuration.
     */
    public void test() {
        JFrame frame = new JFrame(title);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> whenValid(() -> {
            if (save()) {
                ctx.saveConfig();
                frame.dispose();
            }
        }));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> frame.dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        frame.add(new JLabel(help), BorderLayout.NORTH);
        frame.add(this);
        frame.add(buttons, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
