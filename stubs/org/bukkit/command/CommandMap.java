// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the server's commands by name and alias.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        knownCommands.put(fallbackPrefix + ":" + command.getName(), command);
        knownCommands.put(command.getName().toLowerCase(), command);
        for(String alias : command.getAliases()) knownCommands.putIfAbsent(alias.toLowerCase(), command);
        return true;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase());
    }

    /**
     * False when no such command is known. An exception in the command is reported to the sender,
     * as a server does.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        Command command = getCommand(parts[0]);
        if(command == null) return false;
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        if(parts.length == 1) {
            List<String> names = new ArrayList<>();
            for(String name : knownCommands.keySet()) {
                if(name.startsWith(parts[0].toLowerCase())) names.add(name);
            }
            return names;
        }
        Command command = getCommand(parts[0]);
        return command == null ? null : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
