// Replacement for the maker's library, written from the plug-in's calls: the usage statistics would talk to an outside server, so this sends nothing.
package eu.gs.gslibrary.utils;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    public Metrics(JavaPlugin plugin, int id) {
    }
}
