/* Stand-in for IntelliJ IDEA (stubs/): the caret of an editor. */
package com.intellij.openapi.editor;

public class CaretModel {
    private final int offset;

    public CaretModel(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
