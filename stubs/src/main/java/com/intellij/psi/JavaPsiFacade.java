/* Stand-in for IntelliJ IDEA (stubs/): the way to the element factory. */
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class JavaPsiFacade {
    public static PsiElementFactory getElementFactory(Project project) {
        return new PsiElementFactory(PsiManager.getInstance(project));
    }
}
