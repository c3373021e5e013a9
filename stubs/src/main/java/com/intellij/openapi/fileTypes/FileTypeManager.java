/* Stand-in for IntelliJ IDEA (stubs/): the file types by extension. */
package com.intellij.openapi.fileTypes;

import java.util.HashMap;
import java.util.Map;

public class FileTypeManager {
    private static final FileTypeManager INSTANCE = new FileTypeManager();

    private final Map<String, FileType> types = new HashMap<>();

    public static FileTypeManager getInstance() {
        return INSTANCE;
    }

    public FileType getFileTypeByExtension(String extension) {
        // Each new extension gets a new FileType of its own, unlike IntelliJ IDEA, which gives an
        // extension that no type claims its one unknown file type.
        return types.computeIfAbsent(extension, e -> new FileType());
    }
}
