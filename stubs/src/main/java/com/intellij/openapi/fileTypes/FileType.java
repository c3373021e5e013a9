/* Stand-in for IntelliJ IDEA (stubs/): a kind of file; FileTypeManager holds one a file extension. */
package com.intellij.openapi.fileTypes;

public class FileType {
}
