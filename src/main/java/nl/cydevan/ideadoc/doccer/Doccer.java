package nl.cydevan.ideadoc.doccer;

/**
 * Common interface to all different Methodtypes (getters, setters, etc).
 */
public interface Doccer {
}
