/* Stand-in for IntelliJ IDEA (stubs/): runs a write action at once, in the calling thread. */
package com.intellij.openapi.application;

public class Application {
    public void runWriteAction(Runnable action) {
        action.run();
    }
}
