/* Stand-in for IntelliJ IDEA (stubs/): an editor with its caret at an offset of the file. */
package com.intellij.openapi.editor;

public class Editor {
    private final CaretModel caretModel;

    public Editor(int offset) {
        caretModel = new CaretModel(offset);
    }

    public CaretModel getCaretModel() {
        return caretModel;
    }
}
