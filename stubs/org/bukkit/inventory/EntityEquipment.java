// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the armour an entity wears; air reads back as null.
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {

    /**
     * Boots, leggings, chestplate, helmet.
     */
    private final ItemStack[] armor = new ItemStack[4];

    public ItemStack getArmor(int index) {
        return armor[index];
    }

    public void setArmor(int index, ItemStack item) {
        armor[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public void setHelmet(ItemStack helmet) {
        setArmor(3, helmet);
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public void setChestplate(ItemStack chestplate) {
        setArmor(2, chestplate);
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public void setLeggings(ItemStack leggings) {
        setArmor(1, leggings);
    }

    public ItemStack getBoots() {
        return armor[0];
    }

    public void setBoots(ItemStack boots) {
        setArmor(0, boots);
    }
}
