/* Stand-in for IntelliJ IDEA (stubs/): a Java source file. */
package com.intellij.psi;

import com.github.javaparser.ast.CompilationUnit;

import java.io.File;

public class PsiJavaFile extends PsiFile {
    PsiJavaFile(CompilationUnit node, PsiManager manager, File file, String text) {
        super(node, manager, file, text);
    }

    public PsiClass[] getClasses() {
        return ((CompilationUnit) node).getTypes().stream().map(manager::wrap).toArray(PsiClass[]::new);
    }
}
