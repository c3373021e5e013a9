/* Stand-in for IntelliJ IDEA (stubs/): a group of actions, such as the host's GenerateGroup. */
package com.intellij.openapi.actionSystem;

public class DefaultActionGroup extends AnAction {
    public void actionPerformed(AnActionEvent event) {
    }
}
