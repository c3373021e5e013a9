/* Stand-in for IntelliJ IDEA (stubs/): message dialogs, as real Swing dialogs. */
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Messages {
    public static final int OK = 0;
    public static final int CANCEL = 1;

    public static int showOkCancelDialog(Project project, String message, String title, Icon icon) {
        // The project argument is ignored and the dialog has no parent window, unlike IntelliJ
        // IDEA, which places the dialog over the project's frame.
        int answer = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, icon);
        return answer == JOptionPane.OK_OPTION ? OK : CANCEL;
    }

    public static Icon getWarningIcon() {
        return UIManager.getIcon("OptionPane.warningIcon");
    }
}
