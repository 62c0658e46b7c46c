// Replacement for the maker's library, written from the plug-in's calls: a chest menu laid out by symbols, shown per player, answering clicks.
package eu.gs.gslibrary.menu;

import eu.gs.gslibrary.utils.Utils;
import eu.gs.gslibrary.utils.replacement.Replacement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

// The GUI itself listens for clicks in the menus it opened.
public abstract class GUI implements Listener {

    public interface Response {
        void run(Player clicker, InventoryClickEvent event);
    }

    private final GUIItemMap itemMap;
    private String title;
    private final Map<String, GUIItem> items = new HashMap<>();
    private final Map<String, Response> responses = new HashMap<>();
    private final Map<String, GUIPagination> paginations = new HashMap<>();
    private final Map<Player, Inventory> inventories = new HashMap<>();
    // What each slot does, kept per player as drawn, since shared items' responses change with each draw.
    private final Map<Player, Response[]> slotResponses = new HashMap<>();

    public GUI(String name, GUIItemMap itemMap) {
        this.itemMap = itemMap;
        title = name;
        Bukkit.getPluginManager().registerEvents(this, JavaPlugin.getProvidingPlugin(GUI.class));
    }

    public abstract Replacement onGuiUpdate(Player player);

    public abstract void guiOpen(Player player);

    public void open(Replacement replacement, Player player) {
        Inventory inventory = Bukkit.createInventory(null, itemMap.getLines().length * 9, Utils.colorize(player, replacement.apply(player, title)));
        inventories.put(player, inventory);
        slotResponses.put(player, new Response[inventory.getSize()]);
        draw(player, inventory, replacement, false);
        player.openInventory(inventory);
    }

    private void draw(Player player, Inventory inventory, Replacement replacement, boolean updateOnly) {
        Map<GUIPagination, Iterator<GUIItem>> pages = new HashMap<>();
        for(int slot = 0; slot < inventory.getSize(); slot++) {
            String symbol = itemMap.getSymbol(slot);
            GUIPagination pagination = paginations.get(symbol);
            GUIItem item = items.get(symbol);
            if(updateOnly && !(pagination != null ? pagination.isUpdate() : item != null && item.isUpdate())) continue;
            if(pagination != null) {
                Iterator<GUIItem> page = pages.computeIfAbsent(pagination, p -> p.getPageItems(player).iterator());
                item = page.hasNext() ? page.next() : null;
            }
            while(item instanceof GUIPerPlayerItem perPlayerItem) {
                item = perPlayerItem.getGuiPerPlayerItemResponse().get(player, replacement);
            }
            GUINormalItem normalItem = (GUINormalItem) item;
            inventory.setItem(slot, normalItem == null ? null : normalItem.getItemStack(player, replacement));
            Response response = pagination == null ? responses.get(symbol) : null;
            slotResponses.get(player)[slot] = response != null || normalItem == null ? response : normalItem.getResponse();
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if(!(event.getWhoClicked() instanceof Player player) || event.getClickedInventory() == null
                || event.getClickedInventory() != inventories.get(player)) return;
        event.setCancelled(true);
        Response response = slotResponses.get(player)[event.getSlot()];
        if(response != null) response.run(player, event);
        if(player.getOpenInventory() == event.getClickedInventory()) draw(player, event.getClickedInventory(), onGuiUpdate(player), true);
    }

    public void setItem(String symbol, GUIItem item) {
        items.put(symbol, item);
    }

    public void setItem(String symbol, GUIItem item, Response response) {
        items.put(symbol, item);
        responses.put(symbol, response);
    }

    public void addPagination(GUIPagination pagination) {
        paginations.put(pagination.getSymbol(), pagination);
    }

    public GUIItemMap getItemMap() {
        return itemMap;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
