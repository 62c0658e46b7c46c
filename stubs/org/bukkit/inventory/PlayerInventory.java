// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): 36 slots plus the armour of the player's equipment, at 36 (boots) to 39 (helmet).
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    private final EntityEquipment equipment;

    public PlayerInventory(EntityEquipment equipment) {
        super(36, "Inventory");
        this.equipment = equipment;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot < 36 ? super.getItem(slot) : equipment.getArmor(slot - 36);
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        if(slot < 36) super.setItem(slot, item);
        else equipment.setArmor(slot - 36, item);
    }

    public ItemStack getHelmet() {
        return equipment.getHelmet();
    }

    public void setHelmet(ItemStack helmet) {
        equipment.setHelmet(helmet);
    }
}
