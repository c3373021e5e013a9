/* Stand-in for IntelliJ IDEA (stubs/): the parameters of a method. */
package com.intellij.psi;

import com.github.javaparser.ast.body.CallableDeclaration;

public class PsiParameterList {
    private final CallableDeclaration<?> declaration;

    PsiParameterList(CallableDeclaration<?> declaration) {
        this.declaration = declaration;
    }

    public PsiParameter[] getParameters() {
        return declaration.getParameters().stream().map(PsiParameter::new).toArray(PsiParameter[]::new);
    }
}
