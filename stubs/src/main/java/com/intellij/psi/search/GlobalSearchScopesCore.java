/* Stand-in for IntelliJ IDEA (stubs/): directory scopes. */
package com.intellij.psi.search;

import com.intellij.psi.PsiDirectory;

public class GlobalSearchScopesCore {
    public static GlobalSearchScope directoryScope(PsiDirectory directory, boolean recursive) {
        return new GlobalSearchScope(directory.dir.file, recursive);
    }
}
