/* Stand-in for IntelliJ IDEA (stubs/): a view on a node of JavaParser's syntax tree, which holds its state. */
package com.intellij.psi;

import com.github.javaparser.Range;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.comments.Comment;

import java.util.Optional;

public class PsiElement {
    public final Node node;
    protected final PsiManager manager;

    protected PsiElement(Node node, PsiManager manager) {
        this.node = node;
        this.manager = manager;
    }

    public PsiElement getParent() {
        return node.getParentNode().map(manager::wrap).orElse(null);
    }

    public PsiElement getFirstChild() {
        return node.getChildNodes().isEmpty() ? null : manager.wrap(node.getChildNodes().get(0));
    }

    /** Adds a doc comment, which becomes this member's comment, its lines indented as the member. */
    public PsiElement addBefore(PsiElement element, PsiElement anchor) {
        // Members are indented alike, and the first one is as read from the file, unlike one added in this run.
        Optional<Range> range = node.getParentNode()
                .flatMap(parent -> parent.getChildNodes().stream().filter(child -> child instanceof BodyDeclaration).findFirst()).flatMap(Node::getRange);
        String[] lines = getContainingFile().text.split("\n", -1);
        String indent = range.map(r -> lines[r.begin.line - 1].substring(0, r.begin.column - 1)).filter(String::isBlank).orElse("");
        Comment comment = (Comment) element.node;
        comment.setContent(comment.getContent().replace("\n", "\n" + indent));
        node.setComment(comment);
        return element;
    }

    public boolean isWritable() {
        return getContainingFile().file.canWrite();
    }

    PsiFile getContainingFile() {
        return (PsiFile) manager.wrap(node.findCompilationUnit().get());
    }
}
