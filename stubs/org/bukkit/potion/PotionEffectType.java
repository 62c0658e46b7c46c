// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the potion effects that the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW, SPEED, BLINDNESS, SLOW_FALLING
}
