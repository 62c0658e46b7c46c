// Replacement for the maker's library, written from the plug-in's calls: the library's entry point.
package eu.gs.gslibrary;

import eu.gs.gslibrary.actions.ActionsAPI;

public class GSLibrary {

    private static GSLibrary instance;

    private final ActionsAPI actionsAPI = new ActionsAPI();

    public static GSLibrary getInstance() {
        if(instance == null) instance = new GSLibrary();
        return instance;
    }

    public ActionsAPI getActionsAPI() {
        return actionsAPI;
    }
}
