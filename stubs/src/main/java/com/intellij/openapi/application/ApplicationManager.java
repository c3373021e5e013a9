/* Stand-in for IntelliJ IDEA (stubs/): the application. */
package com.intellij.openapi.application;

public class ApplicationManager {
    public static Application getApplication() {
        return new Application();
    }
}
