// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    InputStream getResource(String filename);

    Server getServer();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
