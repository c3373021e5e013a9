/*
 * Gives methods that have at least one super method and no javadoc yet a fixed template, by
 * default one that inherits the parent's javadoc. createJavadoc returns the template as is, so
 * only the common variables are filled in by createJavadocForMethod in the base class.
 */
package nl.cydevan.ideadoc.doccer;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

/**
 * Doccer that handles a javadoc for overriding methods.
 */
public class DoccerForOverridingMethod extends DoccerForMethod {

    private static final String DISPLAY_NAME = "Javadoc for Overriding Method";

    private static final String DEFAULT_TEMPLATE = "/** {@inheritDoc} */";

    private static final String DESCRIPTION = "Javadoc Template for Overriding Methods\n"
            + "---------------------------------------\n"
            + "Here you can alter the template to use for generating javadoc for the methods\n"
            + "that override methods in a super-class. Most of the time you'd want the javadoc\n"
            + "to be inherited from the superclass rather than supplying it again.\n\n"
            + "You can use these predefined variables in your template:\n"
            + PARAM_CLASS    + "    The name of the Class containing the current Method.\n"
            + PARAM_PACKAGE  + "  The packagename of the Class containing the current Method.\n"
            + PARAM_USER     + "          The current user system login name.\n"
            + PARAM_DATE     + "          The current system date.\n"
            + PARAM_TIME     + "          The current system time.";

    @Override
    public boolean appliesToMethod(Project project, PsiMethod psiMethod) {
        // Any method with at least one super method matches, including getters, setters and
        // interface implementations, so this test overlaps with the other doccers.
        return !hasJavadoc(psiMethod)
                && psiMethod.findSuperMethods().length > 0;
    }

    @Override
    public String createJavadoc(Project project, PsiClass psiClass, PsiMethod psiMethod) {
        return getTemplate();
    }

    @Override
    public String getDisplayName() {
        return DISPLAY_NAME;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    protected String getDefaultTemplate() {
        return DEFAULT_TEMPLATE;
    }
}
