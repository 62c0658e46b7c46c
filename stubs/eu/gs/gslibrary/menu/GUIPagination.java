// Replacement for the maker's library, written from the plug-in's calls: a per-player item list spread page by page over the slots of one symbol.
package eu.gs.gslibrary.menu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class GUIPagination {

    public interface PerPlayerPagination {
        List<GUIItem> get(Player player, GUIPagination pagination);
    }

    private final String symbol;
    private final GUI gui;
    private final int slots;
    private final Map<Player, Integer> pages = new HashMap<>();
    private boolean update;
    private PerPlayerPagination perPlayerPagination;

    public GUIPagination(String name, String symbol, GUI gui) {
        this.symbol = symbol;
        this.gui = gui;
        slots = (int) String.join("", gui.getItemMap().getLines()).chars().filter(c -> c == symbol.charAt(0)).count();
    }

    public List<GUIItem> getPageItems(Player player) {
        List<GUIItem> items = perPlayerPagination.get(player, this);
        int from = Math.min(getPage(player) * slots, items.size());
        return items.subList(from, Math.min(from + slots, items.size()));
    }

    public boolean hasPage(Player player, int page) {
        return page >= 0 && page * slots < perPlayerPagination.get(player, this).size();
    }

    public int getPage(Player player) {
        return pages.getOrDefault(player, 0);
    }

    public void setPage(Player player, int page) {
        pages.put(player, page);
    }

    public String getSymbol() {
        return symbol;
    }

    public GUI getGui() {
        return gui;
    }

    public boolean isUpdate() {
        return update;
    }

    public GUIPagination setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    public GUIPagination setPerPlayerPagination(PerPlayerPagination perPlayerPagination) {
        this.perPlayerPagination = perPlayerPagination;
        return this;
    }
}
