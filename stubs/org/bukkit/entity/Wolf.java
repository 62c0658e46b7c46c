// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): a wolf.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends Mob {

    public Wolf(Location location) {
        super(EntityType.WOLF, location);
    }
}
