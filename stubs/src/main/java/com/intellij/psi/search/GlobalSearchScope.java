/* Stand-in for IntelliJ IDEA (stubs/): a directory to search, with or without its subdirectories. */
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.io.File;

public class GlobalSearchScope {
    public final File dir;
    public final boolean recursive;

    GlobalSearchScope(File dir, boolean recursive) {
        this.dir = dir;
        this.recursive = recursive;
    }

    public static GlobalSearchScope projectScope(Project project) {
        return new GlobalSearchScope(project.baseDir, true);
    }

    public static GlobalSearchScope moduleScope(Module module) {
        return new GlobalSearchScope(module.dir, true);
    }
}
