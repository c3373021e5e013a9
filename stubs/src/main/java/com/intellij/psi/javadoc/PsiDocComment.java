/* Stand-in for IntelliJ IDEA (stubs/): a doc comment. */
package com.intellij.psi.javadoc;

import com.github.javaparser.ast.comments.JavadocComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;

public class PsiDocComment extends PsiElement {
    public PsiDocComment(JavadocComment comment, PsiManager manager) {
        super(comment, manager);
    }
}
