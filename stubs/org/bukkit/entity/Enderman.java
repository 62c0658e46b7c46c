// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): an enderman.
package org.bukkit.entity;

import org.bukkit.Location;

public class Enderman extends Mob {

    public Enderman(Location location) {
        super(EntityType.ENDERMAN, location);
    }
}
