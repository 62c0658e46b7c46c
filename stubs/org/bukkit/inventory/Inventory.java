// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): slots of items; a slot set to air is empty.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {

    private final String title;
    private final ItemStack[] contents;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    /**
     * Stand-in only: the title of the view that shows this inventory.
     */
    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public int firstEmpty() {
        for(int i = 0; i < contents.length; i++) {
            if(contents[i] == null) return i;
        }
        return -1;
    }

    /**
     * Stacks onto a similar item up to 64, else takes the first empty slot; what fits nowhere is
     * returned by its argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for(int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int slot = firstEmpty();
            for(int j = contents.length - 1; j >= 0; j--) {
                if(item.isSimilar(contents[j]) && contents[j].getAmount() + item.getAmount() <= 64) slot = j;
            }
            if(slot == -1) {
                leftOver.put(i, item);
            } else if(contents[slot] == null) {
                contents[slot] = item.clone();
            } else {
                contents[slot].setAmount(contents[slot].getAmount() + item.getAmount());
            }
        }
        return leftOver;
    }
}
