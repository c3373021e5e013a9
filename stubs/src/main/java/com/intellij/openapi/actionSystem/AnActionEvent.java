/* Stand-in for IntelliJ IDEA (stubs/): the event an action runs with. */
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
    private final DataContext dataContext;

    public AnActionEvent(DataContext dataContext) {
        this.dataContext = dataContext;
    }

    public DataContext getDataContext() {
        return dataContext;
    }
}
