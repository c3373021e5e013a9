/* Stand-in for IntelliJ IDEA (stubs/): the actions by id. */
package com.intellij.openapi.actionSystem;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps actions in a map by id. Registering an id that is already taken replaces its action here,
 * whereas IntelliJ IDEA reports it as an error.
 */
public class ActionManager {
    private static final ActionManager INSTANCE = new ActionManager();

    private final Map<String, AnAction> actions = new HashMap<>();

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public AnAction getAction(String id) {
        return actions.get(id);
    }

    public void registerAction(String id, AnAction action) {
        actions.put(id, action);
    }
}
