/* Stand-in for IntelliJ IDEA (stubs/): a PSI change that can't be made. */
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
    public IncorrectOperationException(String message) {
        super(message);
    }
}
