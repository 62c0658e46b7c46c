// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): marks a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
