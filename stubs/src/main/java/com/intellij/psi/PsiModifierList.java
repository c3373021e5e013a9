/* Stand-in for IntelliJ IDEA (stubs/): the modifiers of a method. */
package com.intellij.psi;

import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.body.CallableDeclaration;

public class PsiModifierList {
    private final CallableDeclaration<?> declaration;

    PsiModifierList(CallableDeclaration<?> declaration) {
        this.declaration = declaration;
    }

    public boolean hasExplicitModifier(String name) {
        return declaration.getModifiers().stream().map(Modifier::getKeyword).anyMatch(keyword -> keyword.asString().equals(name));
    }
}
