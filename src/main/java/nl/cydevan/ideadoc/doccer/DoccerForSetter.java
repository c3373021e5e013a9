/*
 * Builds javadoc for simple JavaBeans setters with exactly one parameter and no javadoc yet.
 * createJavadoc takes the property name from the method and the parameter name from its only
 * parameter, then replaces the property and resolves the optional ${SEE_GETTER} line against the
 * owning class's getters. It replaces the parameter name last, and the base class fills in the
 * common variables afterwards.
 */
package nl.cydevan.ideadoc.doccer;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PropertyUtil;

/**
 * Doccer that handles JavaBeans-style setter methods.
 */
public class DoccerForSetter extends DoccerForMethod {

    private static final String DISPLAY_NAME = "Javadoc for Setter";

    protected static final String PARAM_SEE_GETTER = "${SEE_GETTER}";

    private static final String DEFAULT_TEMPLATE = "/**\n"
            + " * Setter for property '" + PARAM_PROPERTY + "'.\n"
            + " *\n"
            + " * @param " + PARAM_PARAM   + " Value to set for property '" + PARAM_PROPERTY + "'.\n"
            + " */";

    private static final String DESCRIPTION = "Javadoc Template for Setter Methods\n"
            + "-----------------------------------\n"
            + "Here you can alter the template to use for generating javadoc for the Setter methods.\n\n"
            + "You can use these predefined variables in your template:\n"
            + PARAM_PROPERTY + " The name of the property this setter sets the value for.\n"
            + PARAM_PARAM    + "    The name of the parameter.\n"
            + PARAM_CLASS    + "    The name of the Class containing the current Method.\n"
            + PARAM_PACKAGE  + "  The packagename of the Class containing the current Method.\n"
            + PARAM_USER     + "          The current user system login name.\n"
            + PARAM_DATE     + "          The current system date.\n"
            + PARAM_TIME     + "          The current system time.\n\n"
            + "Special variable:\n"
            + PARAM_SEE_GETTER  + "    If a getter is available, create @see [getter].\n"
            + "                 This variable may be used only once and should be alone\n"
            + "                 on a line. If the getter doesn't exist, the entire line\n"
            + "                 is removed.";

    @Override
    public boolean appliesToMethod(Project project, PsiMethod psiMethod) {
        // The parameter count check keeps the index 0 access in createJavadoc valid.
        return !hasJavadoc(psiMethod)
                && isSetter(psiMethod)
                && psiMethod.getParameterList().getParameters().length == 1;
    }

    @Override
    public String createJavadoc(Project project, PsiClass psiClass, PsiMethod psiMethod) {
        String template = getTemplate();
        String fieldName = PropertyUtil.getPropertyName(psiMethod);
        String paramName = psiMethod.getParameterList().getParameters()[0].getName();

        // Property replacement runs before the ${SEE_GETTER} index is taken, so the index is
        // measured in the substituted text and the line cut below lands on the right line.
        template = StringUtil.replace(template, PARAM_PROPERTY, fieldName);

        int seeGetterIndex = template.indexOf(PARAM_SEE_GETTER);
        if (seeGetterIndex >= 0) {
            // The third argument selects static getters, so a non-static getter is tried first and
            // a static one only when none is found.
            PsiMethod getter = PropertyUtil.findPropertyGetter(psiClass, fieldName, false, true);
            if (getter == null) {
                getter = PropertyUtil.findPropertyGetter(psiClass, fieldName, true, true);
            }
            if (getter != null) {
                String see = "@see #" + getter.getName();
                template = StringUtil.replace(template, PARAM_SEE_GETTER, see);
            } else {
                // no getter: drop the whole line holding the variable
                int startLine = template.lastIndexOf('\n', seeGetterIndex);
                int endLine = template.indexOf('\n', seeGetterIndex);
                // A variable on the first line is cut from 0 and its following newline is kept;
                // one on the last line is cut to the end.
                if (startLine < 0) {
                    startLine = 0;
                }
                if (endLine < 0) {
                    endLine = template.length();
                }
                template = template.substring(0, startLine) + template.substring(endLine, template.length());
            }
        }
        return StringUtil.replace(template, PARAM_PARAM, paramName);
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
