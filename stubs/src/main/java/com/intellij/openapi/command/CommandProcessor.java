/* Stand-in for IntelliJ IDEA (stubs/): runs a command at once; it keeps no undo history. */
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public class CommandProcessor {
    public static CommandProcessor getInstance() {
        return new CommandProcessor();
    }

    public void executeCommand(Project project, Runnable command, String name, Object groupId) {
        command.run();
    }
}
