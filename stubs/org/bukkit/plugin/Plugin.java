// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
