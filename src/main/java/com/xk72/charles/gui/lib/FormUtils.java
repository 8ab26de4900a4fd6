package com.xk72.charles.gui.lib;

import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import net.miginfocom.swing.MigLayout;

public final class FormUtils {
    /** The two-column layout of the forms: labels on the left, fields growing on the right. */
    public static LayoutManager createFormLayout() {
        return new MigLayout("wrap 2", "[right][grow,fill]");
    }

    /** Gives a form its border. */
    public static void setFormBorder(JComponent component) {
        component.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    }
}
