// Replacement for the maker's library, written from the plug-in's calls: what a menu slot can hold.
package eu.gs.gslibrary.menu;

public interface GUIItem {

    // Only items that update are drawn again after a click.
    default boolean isUpdate() {
        return false;
    }
}
