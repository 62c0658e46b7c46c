// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): fired when a player right-clicks an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerInteractEntityEvent extends PlayerEvent {

    public PlayerInteractEntityEvent(Player player, Entity clicked) {
        super(player);
    }
}
