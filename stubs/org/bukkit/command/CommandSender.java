// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): whoever runs a command.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    default void sendMessage(String... messages) {
        for(String message : messages) sendMessage(message);
    }

    boolean hasPermission(String permission);
}
