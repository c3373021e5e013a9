/* Stand-in for IntelliJ IDEA (stubs/): a component that the host creates for each project. */
package com.intellij.openapi.components;

public interface ProjectComponent {
    String getComponentName();

    void initComponent();

    void disposeComponent();

    void projectOpened();

    void projectClosed();
}
