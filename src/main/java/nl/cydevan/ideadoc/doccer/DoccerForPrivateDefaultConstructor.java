/*
 * Produces javadoc for a private constructor with no parameters and no existing javadoc, the
 * counterpart of DoccerForDefaultConstructor. createJavadoc returns the configured or default
 * template unchanged. The base class's createJavadocForMethod then replaces class, package, user,
 * date and time in it.
 */
package nl.cydevan.ideadoc.doccer;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

/**
 * Doccer that handles the private default constructor.
 */
public class DoccerForPrivateDefaultConstructor extends DoccerForMethod {

    private static final String DISPLAY_NAME = "Javadoc for Private Default Constructor";

    private static final String DEFAULT_TEMPLATE = "/** Do not instantiate " + PARAM_CLASS + ". */";

    private static final String DESCRIPTION = "Javadoc Template for Private Default Constructors\n"
            + "-------------------------------------------------\n"
            + "Here you can alter the template to use for generating javadoc for the private\n"
            + "default constructor of a class. Usually having a private default constructor means\n"
            + "the Class may not be constructed (util-class with only static methods) or that the\n"
            + "class is some sort of Singleton for example. Either way you don't want to allow\n"
            + "external Classes to instantiate this Class.\n\n"
            + "You can use these predefined variables in your template:\n"
            + PARAM_CLASS    + "    The name of the Class containing the current Method.\n"
            + PARAM_PACKAGE  + "  The packagename of the Class containing the current Method.\n"
            + PARAM_USER     + "          The current user system login name.\n"
            + PARAM_DATE     + "          The current system date.\n"
            + PARAM_TIME     + "          The current system time.";

    @Override
    public boolean appliesToMethod(Project project, PsiMethod psiMethod) {
        // Only an explicit private keyword matches, so an enum constructor without the keyword is
        // not picked here and falls to DoccerForDefaultConstructor instead.
        return !hasJavadoc(psiMethod)
                && psiMethod.isConstructor()
                && psiMethod.getParameterList().getParameters().length == 0
                && psiMethod.getModifierList().hasExplicitModifier("private");
    }

    @Override
    public String createJavadoc(Project project, PsiClass psiClass, PsiMethod psiMethod) {
        // getTemplate falls back to the default template while no custom template is set. An empty
        // custom template is returned as is and makes createJavadocForMethod skip all
        // replacements.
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
