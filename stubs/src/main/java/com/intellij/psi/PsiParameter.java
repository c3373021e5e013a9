/* Stand-in for IntelliJ IDEA (stubs/): a parameter of a method. */
package com.intellij.psi;

import com.github.javaparser.ast.body.Parameter;

public class PsiParameter {
    private final Parameter parameter;

    PsiParameter(Parameter parameter) {
        this.parameter = parameter;
    }

    public String getName() {
        return parameter.getNameAsString();
    }

    public PsiType getType() {
        return new PsiType(parameter.getTypeAsString() + (parameter.isVarArgs() ? "..." : ""));
    }
}
