// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): runs tasks by server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * A delay below one tick runs on the next tick.
     */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask bukkitTask = new BukkitTask(plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(bukkitTask);
        return bukkitTask;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public void cancelTasks(Plugin plugin) {
        for(BukkitTask task : tasks) {
            if(task.getOwner() == plugin) task.cancel();
        }
    }

    /**
     * One server tick. A task that throws is reported and the others still run.
     */
    public void tick() {
        currentTick++;
        for(BukkitTask task : new ArrayList<>(tasks)) {
            try {
                task.runIfDue(currentTick);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
