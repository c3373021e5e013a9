/* Stand-in for IntelliJ IDEA (stubs/): a checked exception. */
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
}
