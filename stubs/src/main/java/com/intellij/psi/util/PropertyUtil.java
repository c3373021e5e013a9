/* Stand-in for IntelliJ IDEA (stubs/): JavaBeans properties and their accessors. */
package com.intellij.psi.util;

import com.github.javaparser.ast.body.MethodDeclaration;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

import java.beans.Introspector;

/**
 * Recognises getters and setters from each method's JavaParser declaration, by name prefix, return
 * type and parameter count, then searches a class's own methods and, when asked, its supertypes
 * depth-first for the accessor of a named property with matching static-ness.
 */
public class PropertyUtil {
    public static boolean isSimplePropertyGetter(PsiMethod method) {
        return property(method, true) != null;
    }

    public static boolean isSimplePropertySetter(PsiMethod method) {
        return property(method, false) != null;
    }

    /** The property of a getter or setter, or null when the method is neither. */
    public static String getPropertyName(PsiMethod method) {
        String property = property(method, true);
        return property != null ? property : property(method, false);
    }

    public static PsiMethod findPropertyGetter(PsiClass psiClass, String name, boolean isStatic, boolean checkSuperClasses) {
        return findAccessor(psiClass, name, isStatic, checkSuperClasses, true);
    }

    public static PsiMethod findPropertySetter(PsiClass psiClass, String name, boolean isStatic, boolean checkSuperClasses) {
        return findAccessor(psiClass, name, isStatic, checkSuperClasses, false);
    }

    private static PsiMethod findAccessor(PsiClass psiClass, String name, boolean isStatic, boolean checkSuperClasses, boolean getter) {
        for (PsiMethod method : psiClass.getMethods()) {
            if (name.equals(property(method, getter)) && method.getModifierList().hasExplicitModifier("static") == isStatic) {
                return method;
            }
        }
        if (checkSuperClasses) {
            for (Object type : psiClass.getSupers()) {
                PsiMethod found = type instanceof PsiClass superClass ? findAccessor(superClass, name, isStatic, true, getter) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** By the JavaBeans rules: getX() returning a value, isX() returning boolean, setX(one parameter) returning void. */
    private static String property(PsiMethod method, boolean getter) {
        if (!(method.node instanceof MethodDeclaration declaration)) {
            return null;
        }
        String name = declaration.getNameAsString();
        String type = declaration.getTypeAsString();
        int parameters = declaration.getParameters().size();
        int prefix;
        if (getter) {
            prefix = parameters > 0 ? 0 : name.startsWith("get") && !type.equals("void") ? 3 : name.startsWith("is") && type.equals("boolean") ? 2 : 0;
        } else {
            prefix = name.startsWith("set") && parameters == 1 && type.equals("void") ? 3 : 0;
        }
        return prefix > 0 && name.length() > prefix ? Introspector.decapitalize(name.substring(prefix)) : null;
    }
}
