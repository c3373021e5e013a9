/* Stand-in for IntelliJ IDEA (stubs/): a file or directory on disk. */
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;

import java.io.File;

public class VirtualFile {
    public final File file;

    public VirtualFile(File file) {
        this.file = file.getAbsoluteFile().toPath().normalize().toFile();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public String getPath() {
        return file.getPath();
    }

    public String getName() {
        return file.getName();
    }

    public FileType getFileType() {
        // A name with no dot is taken whole as its extension, so "Makefile" looks up "Makefile";
        // IntelliJ IDEA instead finds the type from the file itself, name patterns included.
        return FileTypeManager.getInstance().getFileTypeByExtension(getName().substring(getName().lastIndexOf('.') + 1));
    }
}
