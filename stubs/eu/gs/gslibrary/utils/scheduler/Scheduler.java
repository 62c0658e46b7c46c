// Replacement for the maker's library, written from the plug-in's calls: delayed tasks on the server thread.
package eu.gs.gslibrary.utils.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Scheduler {

    public static void syncLater(Runnable task, int ticks) {
        Bukkit.getScheduler().runTaskLater(JavaPlugin.getProvidingPlugin(Scheduler.class), task, ticks);
    }
}
