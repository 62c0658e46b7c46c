// Replacement for the NBT library, written from the plug-in's calls (it works through server internals the stand-in lacks): tags on a copy of an item, kept in its meta.
package de.tr7zw.nbtapi;

import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NBTItem {

    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    // The meta is a copy, so it is written back after each change.
    private void set(String key, Object value) {
        ItemMeta meta = item.getItemMeta();
        meta.getTags().put(key, value);
        item.setItemMeta(meta);
    }

    private Map<String, Object> tags() {
        return item.getItemMeta().getTags();
    }

    public void setBoolean(String key, boolean value) {
        set(key, value);
    }

    public void setString(String key, String value) {
        set(key, value);
    }

    public boolean hasKey(String key) {
        return tags().containsKey(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(tags().get(key));
    }

    public String getString(String key) {
        return (String) tags().get(key);
    }

    public ItemStack getItem() {
        return item.clone();
    }
}
