/* Stand-in for IntelliJ IDEA (stubs/): every class, inner ones included, of the Java files in a scope. */
package com.intellij.psi.search.searches;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllClassesSearch {
    public static Query<PsiClass> search(GlobalSearchScope scope, Project project) {
        // This gathers every class at once, in sorted file order; IntelliJ's Query searches its
        // indexes lazily, when results are asked for.
        List<PsiClass> classes = new ArrayList<>();
        collect(scope.dir, scope.recursive, PsiManager.getInstance(project), classes);
        return new Query<>(classes);
    }

    /** Hidden files and directories are left out. */
    private static void collect(File dir, boolean recursive, PsiManager manager, List<PsiClass> classes) {
        File[] files = dir.listFiles(file -> !file.isHidden());
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    collect(file, true, manager, classes);
                }
            } else if (manager.findFile(new VirtualFile(file)) instanceof PsiJavaFile javaFile) {
                addWithInnerClasses(javaFile.getClasses(), classes);
            }
        }
    }

    private static void addWithInnerClasses(PsiClass[] found, List<PsiClass> classes) {
        for (PsiClass psiClass : found) {
            classes.add(psiClass);
            addWithInnerClasses(psiClass.getInnerClasses(), classes);
        }
    }
}
