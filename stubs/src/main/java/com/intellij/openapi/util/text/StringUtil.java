/* Stand-in for IntelliJ IDEA (stubs/): string helpers. */
package com.intellij.openapi.util.text;

public class StringUtil {
    public static String replace(String text, String oldText, String newText) {
        return text.replace(oldText, newText);
    }
}
