/* Stand-in for IntelliJ IDEA (stubs/): an action that the host runs. */
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
    public abstract void actionPerformed(AnActionEvent event);
}
