// Replacement for the maker's library, written from the plug-in's calls: a menu layout, one line of 9 slot symbols per row.
package eu.gs.gslibrary.menu;

public class GUIItemMap {

    private final String[] lines;

    public GUIItemMap(String[] lines) {
        this.lines = lines;
    }

    public String[] getLines() {
        return lines;
    }

    public String getSymbol(int slot) {
        return String.valueOf(lines[slot / 9].charAt(slot % 9));
    }
}
