/* Stand-in for IntelliJ IDEA (stubs/): a directory. */
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public class PsiDirectory {
    public final VirtualFile dir;

    PsiDirectory(VirtualFile dir) {
        this.dir = dir;
    }

    public String getName() {
        return dir.getName();
    }
}
