/* Stand-in for IntelliJ IDEA (stubs/): the project's Java files, parsed by JavaParser, and one view a node. */
package com.intellij.psi;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PsiManager {
    final Project project;
    private final JavaParser parser = new JavaParser(new ParserConfiguration()
            .setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17).setLexicalPreservationEnabled(true));
    private final Map<File, PsiJavaFile> files = new LinkedHashMap<>();
    private final Map<Node, PsiElement> elements = new IdentityHashMap<>();

    public PsiManager(Project project) {
        this.project = project;
    }

    public static PsiManager getInstance(Project project) {
        return project.psiManager;
    }

    /** A PsiJavaFile for a Java file that parses, else null. */
    public PsiFile findFile(VirtualFile file) {
        // Only a .java file gets a PsiFile and any other file gives null, whereas IntelliJ IDEA
        // gives each readable file a PsiFile of its own type.
        if (!file.getName().endsWith(".java") || file.isDirectory()) {
            return null;
        }
        return files.computeIfAbsent(file.file, this::load);
    }

    public PsiDirectory findDirectory(VirtualFile dir) {
        return dir.isDirectory() ? new PsiDirectory(dir) : null;
    }

    /** Writes back each file whose text changed, keeping the rest of its text as it was. */
    public void saveChangedFiles() throws IOException {
        for (PsiJavaFile file : files.values()) {
            String text = LexicalPreservingPrinter.print(file.node);
            if (!text.equals(file.text)) {
                Files.writeString(file.file.toPath(), text);
                System.out.println("wrote " + file.file);
            }
        }
    }

    PsiElement wrap(Node node) {
        return elements.computeIfAbsent(node, n -> n instanceof TypeDeclaration ? new PsiClass(n, this)
                : n instanceof CallableDeclaration ? new PsiMethod(n, this) : new PsiElement(n, this));
    }

    private PsiJavaFile load(File file) {
        try {
            String text = Files.readString(file.toPath());
            ParseResult<CompilationUnit> result = parser.parse(text);
            // A file with syntax errors gives null, unlike IntelliJ IDEA, which still builds its
            // tree with error elements in it.
            if (!result.isSuccessful()) {
                System.err.println(file + ": " + result.getProblems());
                return null;
            }
            PsiJavaFile psiFile = new PsiJavaFile(result.getResult().get(), this, file, text);
            elements.put(psiFile.node, psiFile);
            return psiFile;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
