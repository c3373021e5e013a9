/* Stand-in for IntelliJ IDEA (stubs/): makes PSI elements from text. */
package com.intellij.psi;

import com.github.javaparser.ast.comments.TraditionalJavadocComment;
import com.intellij.psi.javadoc.PsiDocComment;
import com.intellij.util.IncorrectOperationException;

public class PsiElementFactory {
    private final PsiManager manager;

    PsiElementFactory(PsiManager manager) {
        this.manager = manager;
    }

    /** The text must be one doc comment, from its opening slash to its closing one. */
    public PsiDocComment createDocCommentFromText(String text) {
        String comment = text.trim();
        if (comment.length() < 5 || !comment.startsWith("/**") || comment.indexOf("*/") != comment.length() - 2) {
            throw new IncorrectOperationException("Not a doc comment: " + text);
        }
        return new PsiDocComment(new TraditionalJavadocComment(comment.substring(3, comment.length() - 2)), manager);
    }
}
