// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): a player; what they receive is printed on the console and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {

    private final List<String> messages = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private boolean op;
    private boolean online = true;

    public Player(String name, Location location) {
        super(name, location);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().log("[" + getName() + "] " + message);
    }

    /**
     * The console and an op have every permission, other players none.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        Bukkit.getServer().log("[" + getName() + "] hears " + sound + " (pitch " + pitch + ")");
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Stand-in only: every message received so far.
     */
    public List<String> getMessages() {
        return messages;
    }

    /**
     * Stand-in only: every sound heard so far.
     */
    public List<Sound> getSounds() {
        return sounds;
    }
}
