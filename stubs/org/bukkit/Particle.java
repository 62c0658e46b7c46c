// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the particles that the bundled pumpkin_carving.yml uses.
package org.bukkit;

public enum Particle {
    FLAME, SPELL_WITCH
}
