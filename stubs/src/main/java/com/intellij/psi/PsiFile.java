/* Stand-in for IntelliJ IDEA (stubs/): a source file as read from disk. */
package com.intellij.psi;

import com.github.javaparser.Position;
import com.github.javaparser.ast.Node;

import java.io.File;

public class PsiFile extends PsiElement {
    final File file;
    final String text;

    PsiFile(Node node, PsiManager manager, File file, String text) {
        super(node, manager);
        this.file = file;
        this.text = text;
    }

    /** The token at the offset, whose parent is the innermost element that holds it. */
    public PsiElement findElementAt(int offset) {
        String before = text.substring(0, offset);
        Position position = new Position(before.split("\n", -1).length, offset - before.lastIndexOf('\n'));
        Node found = node;
        for (Node child = found; child != null; ) {
            found = child;
            child = found.getChildNodes().stream().filter(n -> n.getRange().map(r -> r.contains(position)).orElse(false)).findFirst().orElse(null);
        }
        PsiElement parent = manager.wrap(found);
        return new PsiElement(found, manager) {
            @Override
            public PsiElement getParent() {
                return parent;
            }
        };
    }
}
