/* Stand-in for IntelliJ IDEA (stubs/): walks up the PSI tree. */
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

public class PsiTreeUtil {
    /** The nearest strict ancestor of the element that is of the type, or null. */
    public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> type) {
        for (PsiElement parent = element == null ? null : element.getParent(); parent != null; parent = parent.getParent()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
        }
        return null;
    }
}
