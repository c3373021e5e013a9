/* Stand-in for IntelliJ IDEA (stubs/): a project, opened on a directory by com.intellij.idea.Launcher. */
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiManager;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Project {
    public final File baseDir;
    /** Each immediate, non-hidden subdirectory of the project directory is a module. */
    public final Module[] modules;
    public final PsiManager psiManager = new PsiManager(this);
    /** The project components that the host created from plugin.xml, by class. */
    public final Map<Class<?>, Object> components = new LinkedHashMap<>();

    public Project(File baseDir) {
        this.baseDir = baseDir;
        File[] dirs = baseDir.listFiles(file -> file.isDirectory() && !file.isHidden());
        Arrays.sort(dirs);
        modules = Arrays.stream(dirs).map(Module::new).toArray(Module[]::new);
    }

    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }
}
