/*
 * Builds javadoc for simple JavaBeans getters that have none yet. createJavadoc derives the
 * property name from the method and resolves the optional ${SEE_SETTER} line against the setters
 * of the owning class. It then substitutes the property name, and the base class fills in the
 * common variables afterwards.
 */
package nl.cydevan.ideadoc.doccer;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PropertyUtil;

/**
 * Doccer that handles JavaBeans getter methods.
 */
public class DoccerForGetter extends DoccerForMethod {

    private static final String DISPLAY_NAME = "Javadoc for Getter";

    /**
     * Resolved only in createJavadoc: when a setter is found every occurrence is replaced, and
     * when none is found only the line holding the first occurrence is removed.
     */
    protected static final String PARAM_SEE_SETTER = "${SEE_SETTER}";

    private static final String  DEFAULT_TEMPLATE = "/**\n"
            + " * Getter for property '" + PARAM_PROPERTY + "'.\n"
            + " *\n"
            + " * @return Value for property '" + PARAM_PROPERTY + "'.\n"
            + " */";

    private static final String DESCRIPTION = "Javadoc Template for Getter Methods\n"
            + "-----------------------------------\n"
            + "Here you can alter the template to use for generating javadoc for the Getter methods.\n\n"
            + "You can use these predefined variables in your template:\n"
            + PARAM_PROPERTY + " The name of the property this getter retrieves the value for.\n"
            + PARAM_CLASS    + "    The name of the Class containing the current Method.\n"
            + PARAM_PACKAGE  + "  The packagename of the Class containing the current Method.\n"
            + PARAM_USER     + "          The current user system login name.\n"
            + PARAM_DATE     + "          The current system date.\n"
            + PARAM_TIME     + "          The current system time.\n\n"
            + "Special variable:\n"
            + PARAM_SEE_SETTER  + "    If a setter is available, create @see [setter].\n"
            + "                 This variable may be used only once and should be alone\n"
            + "                 on a line. If the setter doesn't exist, the entire line\n"
            + "                 is removed.";

    @Override
    public boolean appliesToMethod(Project project, PsiMethod psiMethod) {
        return !hasJavadoc(psiMethod) && isGetter(psiMethod);
    }

    @Override
    public String createJavadoc(Project project, PsiClass psiClass, PsiMethod psiMethod) {
        String fieldName = PropertyUtil.getPropertyName(psiMethod);

        String template = getTemplate();
        int seeSetterIndex = template.indexOf(PARAM_SEE_SETTER);
        if (seeSetterIndex >= 0) {
            // The third argument selects static setters, so a non-static setter is tried first and
            // a static one only when none is found.
            PsiMethod setter = PropertyUtil.findPropertySetter(psiClass, fieldName, false, true);
            if (setter == null) {
                setter = PropertyUtil.findPropertySetter(psiClass, fieldName, true, true);
            }
            if (setter != null) {
                String see = "@see #" + setter.getName();
                template = StringUtil.replace(template, PARAM_SEE_SETTER, see);
            } else {
                // no setter: drop the whole line holding the variable
                int startLine = template.lastIndexOf('\n', seeSetterIndex);
                int endLine = template.indexOf('\n', seeSetterIndex);
                // On the first line the cut starts at 0 and the following newline survives as a
                // blank first line; on the last line it runs to the end.
                if (startLine < 0) {
                    startLine = 0;
                }
                if (endLine < 0) {
                    endLine = template.length();
                }
                template = template.substring(0, startLine) + template.substring(endLine, template.length());
            }
        }

        // The property name is replaced last, after the setter line is handled; the other
        // variables are left for createJavadocForMethod.
        return StringUtil.replace(template, PARAM_PROPERTY, fieldName);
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
