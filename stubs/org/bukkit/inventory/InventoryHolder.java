// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
