/* Stand-in for IntelliJ IDEA (stubs/): the keys of a DataContext. */
package com.intellij.openapi.actionSystem;

public interface DataConstants {
    String PROJECT = "project";
    String EDITOR = "editor";
    String MODULE = "module";
    String PSI_FILE = "psi.File";
    String VIRTUAL_FILE_ARRAY = "virtualFileArray";
}
