/* Stand-in for IntelliJ IDEA (stubs/): a method or constructor. */
package com.intellij.psi;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.intellij.psi.javadoc.PsiDocComment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PsiMethod extends PsiElement {
    PsiMethod(Node node, PsiManager manager) {
        super(node, manager);
    }

    public String getName() {
        return declaration().getNameAsString();
    }

    public boolean isConstructor() {
        return node instanceof ConstructorDeclaration;
    }

    public PsiParameterList getParameterList() {
        return new PsiParameterList(declaration());
    }

    public PsiModifierList getModifierList() {
        return new PsiModifierList(declaration());
    }

    public PsiDocComment getDocComment() {
        return declaration().getJavadocComment().map(comment -> new PsiDocComment(comment, manager)).orElse(null);
    }

    /** The methods with this name and parameter types in the supertypes, of the project's sources and of the JDK. */
    public PsiMethod[] findSuperMethods() {
        List<PsiMethod> found = new ArrayList<>();
        if (!isConstructor() && getParent() instanceof PsiClass owner) {
            collectSuperMethods(owner.getSupers(), new HashSet<>(), found);
        }
        return found.toArray(new PsiMethod[0]);
    }

    private void collectSuperMethods(List<Object> supers, Set<Object> seen, List<PsiMethod> found) {
        for (Object type : supers) {
            if (!seen.add(type)) {
                continue;
            }
            if (type instanceof PsiClass psiClass) {
                for (PsiMethod method : psiClass.getMethods()) {
                    // A project method matches on its parameter types as written, with type
                    // arguments and qualifiers cut, so m(T) in a class extended as A<String> does
                    // not match m(String), which IntelliJ IDEA finds through substitution.
                    if (!method.isConstructor() && method.getName().equals(getName()) && method.parameterTypes().equals(parameterTypes())) {
                        found.add(method);
                    }
                }
                collectSuperMethods(psiClass.getSupers(), seen, found);
            } else {
                Class<?> jdkClass = (Class<?>) type;
                for (Method method : jdkClass.getDeclaredMethods()) {
                    if (overrides(method)) {
                        // A JDK method comes back as a bare declaration that holds only its name,
                        // with no parameters, modifiers or containing class, unlike IntelliJ IDEA,
                        // which gives the full compiled method.
                        found.add(new PsiMethod(new MethodDeclaration().setName(method.getName()), manager));
                    }
                }
                List<Object> next = new ArrayList<>(List.of(jdkClass.getInterfaces()));
                if (jdkClass.getSuperclass() != null) {
                    next.add(jdkClass.getSuperclass());
                }
                collectSuperMethods(next, seen, found);
            }
        }
    }

    /** A JDK method's parameters match by simple name; a type variable matches any type. */
    private boolean overrides(Method method) {
        List<String> types = parameterTypes();
        if (!method.getName().equals(getName()) || method.getParameterCount() != types.size()
                || Modifier.isPrivate(method.getModifiers()) || Modifier.isStatic(method.getModifiers())) {
            return false;
        }
        for (int i = 0; i < types.size(); i++) {
            if (!(method.getGenericParameterTypes()[i] instanceof TypeVariable) && !method.getParameterTypes()[i].getSimpleName().equals(types.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** The parameter types without type arguments and qualifiers, such as List for java.util.List<String>. */
    private List<String> parameterTypes() {
        List<String> types = new ArrayList<>();
        declaration().getParameters().forEach(p -> types.add(p.getTypeAsString().replaceAll("<.*>", "").replaceAll(".*\\.", "")));
        return types;
    }

    private CallableDeclaration<?> declaration() {
        return (CallableDeclaration<?>) node;
    }
}
