// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): fired when an entity takes damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {

    public EntityDamageEvent(Entity damagee) {
        super(damagee);
    }
}
