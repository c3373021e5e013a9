/* Stand-in for IntelliJ IDEA (stubs/): a checked exception. */
package com.intellij.openapi.util;

public class WriteExternalException extends Exception {
}
