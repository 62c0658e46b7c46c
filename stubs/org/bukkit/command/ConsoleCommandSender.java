// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the server console, which has every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().log(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
