/* Stand-in for IntelliJ IDEA (stubs/): the modules of a project. */
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public class ModuleManager {
    private final Project project;

    private ModuleManager(Project project) {
        this.project = project;
    }

    public static ModuleManager getInstance(Project project) {
        return new ModuleManager(project);
    }

    public Module[] getModules() {
        return project.modules.clone();
    }
}
