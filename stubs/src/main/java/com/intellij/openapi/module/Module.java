/* Stand-in for IntelliJ IDEA (stubs/): a module: a directory right below the project directory. */
package com.intellij.openapi.module;

import java.io.File;

public class Module {
    public final File dir;

    public Module(File dir) {
        this.dir = dir;
    }

    public String getName() {
        return dir.getName();
    }
}
