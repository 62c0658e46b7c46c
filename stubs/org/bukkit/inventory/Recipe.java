// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {

    ItemStack getResult();
}
