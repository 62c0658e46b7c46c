// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the entity types that the plug-in spawns, plus players and dropped items.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARMOR_STAND, ENDERMAN, ZOMBIE, SPIDER, SILVERFISH, WOLF, DROPPED_ITEM
}
