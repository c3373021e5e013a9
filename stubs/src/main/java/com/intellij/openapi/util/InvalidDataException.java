/* Stand-in for IntelliJ IDEA (stubs/): a checked exception. */
package com.intellij.openapi.util;

public class InvalidDataException extends Exception {
}
