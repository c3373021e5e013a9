/*
 * Holds a doccer's enabled flag and template; DoccerForMethod copies both into itself in
 * applyConfig and back out in resetConfig.
 */
package nl.cydevan.ideadoc.doccer;

public class DoccerConfig {

    private boolean enabled = true;
    /**
     * A null template, once applied, makes the doccer fall back to its default template.
     */
    private String template;

    public DoccerConfig() {
    }

    public DoccerConfig(boolean enabled, String template) {
        this.enabled = enabled;
        this.template = template;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTemplate() {
        return template;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
