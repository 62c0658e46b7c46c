// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): a scheduled task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {

    private final Plugin owner;
    private final Runnable task;
    private final long period;
    private long nextRun;
    private boolean cancelled;

    public BukkitTask(Plugin owner, Runnable task, long nextRun, long period) {
        this.owner = owner;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public Plugin getOwner() {
        return owner;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs the task when it is due at this tick; a repeating task is due again a period later.
     */
    void runIfDue(long tick) {
        if(cancelled || nextRun > tick) return;
        if(period > 0) nextRun += period;
        else cancelled = true;
        task.run();
    }
}
