/* Stand-in for IntelliJ IDEA (stubs/): what the host knows where an action starts. */
package com.intellij.openapi.actionSystem;

public interface DataContext {
    Object getData(String dataId);
}
