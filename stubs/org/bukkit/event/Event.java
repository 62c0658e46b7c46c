// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): an event; here every event carries the cancelled flag.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
