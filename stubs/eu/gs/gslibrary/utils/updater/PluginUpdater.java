// Replacement for the maker's library, written from the plug-in's calls: the update check would talk to an outside server, so only the console lines remain.
package eu.gs.gslibrary.utils.updater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginUpdater {

    private final JavaPlugin plugin;

    public PluginUpdater(int resourceId, JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void sendLoadMessage() {
        Bukkit.getConsoleSender().sendMessage(plugin.getName() + " v" + plugin.getDescription().getVersion() + " loaded");
    }

    public void unload() {
        Bukkit.getConsoleSender().sendMessage(plugin.getName() + " unloading");
    }
}
