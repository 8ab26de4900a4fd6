package com.xk72.charles.gui.transaction.editors.json;

import com.xk72.charles.model.Transaction;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// The window of the starts: the file as a request body, edited in view; OK prints the finished body.
final class EditorWindow {
  static void show(String file, Function<Transaction, Component> view, Predicate<Boolean> finish) throws Exception {
    final Transaction transaction = new Transaction();
    transaction.setBody(0, Files.readString(Path.of(file)));
    SwingUtilities.invokeAndWait(() -> {
      final int answer = JOptionPane.showConfirmDialog(null, view.apply(transaction), file, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
      if (finish.test(answer != JOptionPane.OK_OPTION)) {
        System.out.println(transaction.getBody(0));
      }
    });
  }
}
