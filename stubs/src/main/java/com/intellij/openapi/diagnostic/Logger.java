/* Stand-in for IntelliJ IDEA (stubs/): a log on standard error. */
package com.intellij.openapi.diagnostic;

public class Logger {
    private final String category;

    private Logger(String category) {
        this.category = category;
    }

    public static Logger getInstance(String category) {
        return new Logger(category);
    }

    public void info(String message) {
        System.err.println("INFO " + category + ": " + message);
    }

    /**
     * This only prints; IntelliJ also reports a logged error in the IDE.
     */
    public void error(String message) {
        System.err.println("ERROR " + category + ": " + message);
    }

    public void error(String message, Throwable throwable) {
        error(message);
        throwable.printStackTrace();
    }
}
