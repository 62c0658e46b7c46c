// Replacement for the maker's library, written from the plug-in's calls: a fixed menu item with its lore, replacement and click response.
package eu.gs.gslibrary.menu;

import eu.gs.gslibrary.utils.replacement.Replacement;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUINormalItem implements GUIItem {

    private final ItemStack item;
    private List<String> lore;
    private Replacement replacement;
    private GUI.Response response;

    public GUINormalItem(ItemStack item) {
        this.item = item;
        ItemMeta meta = item.getItemMeta();
        lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
    }

    // The stack shown to a player: the menu's and then the item's own replacement on name and lore.
    public ItemStack getItemStack(Player player, Replacement guiReplacement) {
        ItemStack stack = item.clone();
        ItemMeta meta = stack.getItemMeta();
        if(meta.hasDisplayName()) meta.setDisplayName(replace(player, guiReplacement, meta.getDisplayName()));
        List<String> lines = new ArrayList<>();
        for(String line : lore) {
            lines.add(replace(player, guiReplacement, line));
        }
        meta.setLore(lines);
        stack.setItemMeta(meta);
        return stack;
    }

    private String replace(Player player, Replacement guiReplacement, String text) {
        if(guiReplacement != null) text = guiReplacement.apply(player, text);
        return replacement == null ? text : replacement.apply(player, text);
    }

    @Override
    public GUINormalItem clone() {
        GUINormalItem copy = new GUINormalItem(item.clone());
        copy.lore = new ArrayList<>(lore);
        copy.replacement = replacement;
        copy.response = response;
        return copy;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public void setReplacement(Replacement replacement) {
        this.replacement = replacement;
    }

    public GUI.Response getResponse() {
        return response;
    }

    public GUINormalItem setResponse(GUI.Response response) {
        this.response = response;
        return this;
    }
}
