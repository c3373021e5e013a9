/* Stand-in for IntelliJ IDEA (stubs/): a class, interface, enum or record of the project's sources. */
package com.intellij.psi;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.nodeTypes.NodeWithExtends;
import com.github.javaparser.ast.nodeTypes.NodeWithImplements;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AllClassesSearch;

import java.util.ArrayList;
import java.util.List;

public class PsiClass extends PsiElement {
    PsiClass(Node node, PsiManager manager) {
        super(node, manager);
    }

    public String getName() {
        return declaration().getNameAsString();
    }

    public String getQualifiedName() {
        return declaration().getFullyQualifiedName().orElse(null);
    }

    /** Constructors and methods, in source order. */
    public PsiMethod[] getMethods() {
        return declaration().getMembers().stream().filter(m -> m instanceof CallableDeclaration).map(manager::wrap).toArray(PsiMethod[]::new);
    }

    public PsiClass[] getInnerClasses() {
        return declaration().getMembers().stream().filter(m -> m instanceof TypeDeclaration).map(manager::wrap).toArray(PsiClass[]::new);
    }

    /**
     * The direct supertypes: a PsiClass for a class of the project's sources, a java.lang.Class for
     * one of the JDK's (Object for a class that extends nothing). Types found in neither are left out.
     */
    public List<Object> getSupers() {
        List<ClassOrInterfaceType> types = new ArrayList<>();
        if (node instanceof NodeWithExtends<?> extending) {
            types.addAll(extending.getExtendedTypes());
        }
        if (node instanceof NodeWithImplements<?> implementing) {
            types.addAll(implementing.getImplementedTypes());
        }
        List<Object> supers = new ArrayList<>();
        for (ClassOrInterfaceType type : types) {
            Object found = find(type);
            if (found != null) {
                supers.add(found);
            }
        }
        // Enums and records get Object here as well, where IntelliJ IDEA gives java.lang.Enum and
        // java.lang.Record.
        if (!(node instanceof ClassOrInterfaceDeclaration declaration && (declaration.isInterface() || declaration.getExtendedTypes().isNonEmpty()))) {
            supers.add(Object.class);
        }
        return supers;
    }

    private Object find(ClassOrInterfaceType type) {
        String name = type.getNameAsString();
        // The first project class in file order with the same simple name is taken, whatever its
        // package, where IntelliJ IDEA resolves the name through the file's package and imports.
        for (PsiClass psiClass : AllClassesSearch.search(GlobalSearchScope.projectScope(manager.project), manager.project).toArray(new PsiClass[0])) {
            if (psiClass.getName().equals(name)) {
                return psiClass;
            }
        }
        List<String> candidates = new ArrayList<>(List.of(type.getNameWithScope(), "java.lang." + name));
        for (ImportDeclaration imported : node.findCompilationUnit().map(CompilationUnit::getImports).orElseThrow()) {
            if (imported.isAsterisk()) {
                candidates.add(imported.getNameAsString() + "." + name);
            } else if (imported.getName().getIdentifier().equals(name)) {
                candidates.add(imported.getNameAsString());
            }
        }
        for (String candidate : candidates) {
            try {
                return Class.forName(candidate, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                // not this one
            }
        }
        return null;
    }

    private TypeDeclaration<?> declaration() {
        return (TypeDeclaration<?>) node;
    }
}
