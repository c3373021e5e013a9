package nl.cydevan.ideadoc.doccer;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PropertyUtil;

/**
 * Base class for 'doccers'. Doccers inspect the current method and
 * construct a javadoc text for it.
 */
public abstract class DoccerForMethod implements Doccer {

    /**
     * The common variables below are replaced by createJavadocForMethod. PARAM_PROPERTY and
     * PARAM_PARAM are filled in by the getter and setter doccers themselves.
     */
    protected static final String PARAM_PROPERTY = "${PROPERTY_NAME}";
    protected static final String PARAM_PARAM    = "${PARAM_NAME}";
    protected static final String PARAM_CLASS    = "${CLASS_NAME}";
    protected static final String PARAM_PACKAGE  = "${PACKAGE_NAME}";
    protected static final String PARAM_USER     = "${USER}";
    protected static final String PARAM_DATE     = "${DATE}";
    protected static final String PARAM_TIME     = "${TIME}";

    /**
     * This is the live state used for generation. It is synced with config only through
     * applyConfig and resetConfig. A null template means getDefaultTemplate() is used.
     */
    private boolean enabled = true;
    private String template;

    private DoccerConfig config;

    protected DoccerForMethod() {
    }

    /**
     * Checks if this Method is a simple getter for a property.
     *
     * @param psiMethod the method to check for.
     *
     * @return true if this method is a Getter.
     */
    protected boolean isGetter(PsiMethod psiMethod) {
        return PropertyUtil.isSimplePropertyGetter(psiMethod);
    }

    /**
     * Checks if the current method is a simple setter for a property.
     *
     * @param psiMethod the method to check for.
     *
     * @return true if this method is a Setter.
     */
    protected boolean isSetter(PsiMethod psiMethod) {
        return PropertyUtil.isSimplePropertySetter(psiMethod);
    }

    /**
     * Checks if the given Method already has javadoc.
     *
     * @param psiMethod the method to check.
     *
     * @return true if this method has javadoc already.
     */
    protected boolean hasJavadoc(PsiMethod psiMethod) {
        return psiMethod.getDocComment() != null;
    }


    /**
     * Creates the javadoc text for the given method using the
     * information gathered in {@link #createJavadoc(com.intellij.openapi.project.Project, com.intellij.psi.PsiClass, com.intellij.psi.PsiMethod)}
     * and replaces the common variables in the template.
     *
     * @param project current project instance.
     * @param psiMethod the current method.
     * @param psiClass the class owning the current method.
     * @param user name of the current System user.
     * @param date current system date.
     * @param time current system time.
     *
     * @see #createJavadoc(com.intellij.openapi.project.Project, com.intellij.psi.PsiClass, com.intellij.psi.PsiMethod)
     *
     * @return the generated javadoc text.
     */
    public String createJavadocForMethod(Project project, PsiMethod psiMethod, PsiClass psiClass, String user, String date, String time) {
        // The subclass fills its own variables first. A null or empty result is returned as is,
        // with no common variables replaced.
        String template = createJavadoc(project, psiClass, psiMethod);
        if (template != null && template.length() > 0) {
            String name = psiClass.getName();
            // getName can return null, for example for anonymous classes. The empty string keeps
            // null out of the replacement.
            if (name == null) {
                name = "";
            }
            template = StringUtil.replace(template, PARAM_CLASS, name);
            template = StringUtil.replace(template, PARAM_PACKAGE, getPackageName(psiClass));
            template = StringUtil.replace(template, PARAM_USER, user);
            template = StringUtil.replace(template, PARAM_DATE, date);
            template = StringUtil.replace(template, PARAM_TIME, time);
        }
        return template;
    }

    /**
     * Returns the name of the package of the given class.
     *
     * @param psiClass The class to return the package name of.
     *
     * @return the name of the package the class is located in.
     * Returns the empty string for the default package, or if the class has no qualified name.
     */
    protected String getPackageName(PsiClass psiClass) {
        // The package is that of the top-level class around an inner class.
        while (psiClass.getParent() instanceof PsiClass) {
            psiClass = (PsiClass) psiClass.getParent();
        }
        String packageName = psiClass.getQualifiedName();
        if (packageName != null) {
            // Drops the last segment, so "com.example.Foo" gives "com.example" and "Foo" gives "".
            int index = packageName.lastIndexOf('.');
            packageName = index > 0 ? packageName.substring(0, index) : "";
        } else {
            packageName = "";
        }
        return packageName;
    }

    /**
     * Decides if this doccer applies to the given PsiMethod, the
     * current method selected in the editor.
     *
     * @param project current project instance.
     * @param psiMethod the method to check for.
     *
     * @return true if this doccer applies to the given method.
     */
    public abstract boolean appliesToMethod(Project project, PsiMethod psiMethod);

    /**
     * Creates the javadoc text using the configured template. <p/>
     *
     * In most cases you want to parse the template variables and replace
     * them in the returned String. <p/>
     *
     * @param project current project instance.
     * @param psiMethod the method to create the javadoc for.
     * @param psiClass the owner of the method.
     *
     * @return the text of the javadoc.
     */
    public abstract String createJavadoc(Project project, PsiClass psiClass, PsiMethod psiMethod);

    public abstract String getDisplayName();

    public abstract String getDescription();

    protected abstract String getDefaultTemplate();

    @Override
    public String toString() {
        return getDisplayName();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTemplate() {
        // Only null falls back to the default. An empty custom template is returned as is and
        // produces no javadoc text.
        if (template == null) {
            return getDefaultTemplate();
        }
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public DoccerConfig getConfig() {
        return config;
    }

    public void setConfig(DoccerConfig config) {
        this.config = config;
    }

    /**
     * Copies config into the live state. A null template in config restores the default through
     * getTemplate.
     */
    public void applyConfig() {
        DoccerConfig config = getConfig();
        if (config != null) {
            setEnabled(config.isEnabled());
            setTemplate(config.getTemplate());
        }
    }

    /**
     * Does the reverse of applyConfig and creates a config if none exists yet. It stores the
     * resolved template, so a default template ends up explicitly in config.
     */
    public void resetConfig() {
        DoccerConfig config = getConfig();

        if (config == null) {
            config = new DoccerConfig();
            setConfig(config);
        }
        config.setEnabled(isEnabled());
        config.setTemplate(getTemplate());
    }
}
