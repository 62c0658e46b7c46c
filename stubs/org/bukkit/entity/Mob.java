// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): a mob that can target another entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class Mob extends LivingEntity {

    private LivingEntity target;

    public Mob(EntityType type, Location location) {
        super(type, location);
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
