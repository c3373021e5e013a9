/* Stand-in for IntelliJ IDEA (stubs/): a Swing dialog around createCenterPanel() with OK and Cancel. */
package com.intellij.openapi.ui;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public abstract class DialogWrapper {
    private final JOptionPane pane = new JOptionPane(null, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
    private JDialog dialog;
    private String title;
    private boolean modal;

    protected DialogWrapper(boolean canBeParent) {
    }

    protected abstract JComponent createCenterPanel();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    protected void init() {
        pane.setMessage(createCenterPanel());
        dialog = pane.createDialog(title);
        dialog.setModal(modal);
    }

    public void pack() {
        dialog.pack();
    }

    /** Shows the dialog; a modal one returns when it is closed. */
    public void show() {
        dialog.setVisible(true);
    }

    public boolean isOK() {
        return Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue());
    }
}
