/* Stand-in for IntelliJ IDEA (stubs/): a type, shown as written. */
package com.intellij.psi;

public class PsiType {
    private final String text;

    PsiType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
