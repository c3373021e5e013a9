/* Stand-in for IntelliJ IDEA (stubs/): a settings page. */
package com.intellij.openapi.options;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface Configurable {
    String getDisplayName();

    Icon getIcon();

    JComponent createComponent();

    boolean isModified();

    void apply() throws ConfigurationException;

    void reset();

    void disposeUIResources();
}
