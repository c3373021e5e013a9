/*
 * Supplies javadoc for a constructor that has no parameters, no javadoc yet and no explicit
 * private modifier. appliesToMethod selects the method, and createJavadoc returns the template
 * unchanged. createJavadocForMethod in the base class then fills in class, package, user, date and
 * time.
 */
package nl.cydevan.ideadoc.doccer;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

/**
 * Doccer that handles the default constructor.
 */
public class DoccerForDefaultConstructor extends DoccerForMethod {

    private static final String DISPLAY_NAME = "Javadoc for Default Constructor";

    private static final String DEFAULT_TEMPLATE = "/** Constructs a new " + PARAM_CLASS + ". */";

    private static final String DESCRIPTION = "Javadoc Template for Default Constructors\n"
            + "-----------------------------------------\n"
            + "Here you can alter the template to use for generating javadoc for the accessible\n"
            + "default constructor of a class.\n\n"
            + "You can use these predefined variables in your template:\n"
            + PARAM_CLASS    + "    The name of the Class containing the current Method.\n"
            + PARAM_PACKAGE  + "  The packagename of the Class containing the current Method.\n"
            + PARAM_USER     + "          The current user system login name.\n"
            + PARAM_DATE     + "          The current system date.\n"
            + PARAM_TIME     + "          The current system time.";

    @Override
    public boolean appliesToMethod(Project project, PsiMethod psiMethod) {
        // Only the explicit private keyword excludes a constructor, so package-private, protected
        // and public ones match. Private ones go to DoccerForPrivateDefaultConstructor, which
        // tests the same conditions with the modifier present.
        return !hasJavadoc(psiMethod)
                && psiMethod.isConstructor()
                && psiMethod.getParameterList().getParameters().length == 0
                && !psiMethod.getModifierList().hasExplicitModifier("private");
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
