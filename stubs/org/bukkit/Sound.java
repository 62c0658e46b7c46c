// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the sounds that XSeries resolves for the jump scares.
package org.bukkit;

public enum Sound {
    ENTITY_CREEPER_PRIMED, ENTITY_ENDERMAN_HURT, ENTITY_ENDERMAN_SCREAM, ENTITY_ENDERMAN_TELEPORT, ENTITY_GHAST_HURT,
    ENTITY_GHAST_WARN, ENTITY_GHAST_DEATH, ENTITY_CAT_HISS, ENTITY_LIGHTNING_BOLT_IMPACT, ENTITY_WOLF_HOWL, ENTITY_WOLF_GROWL
}
