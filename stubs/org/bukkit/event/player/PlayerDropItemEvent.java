// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): fired when a player drops an item.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerDropItemEvent extends PlayerEvent {

    public PlayerDropItemEvent(Player player, Item drop) {
        super(player);
    }
}
