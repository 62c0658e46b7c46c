// Replacement for the maker's library, written from the plug-in's calls: an argument as typed, read as a player or text.
package eu.gs.gslibrary.commands;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public record CommandArg(String value) {

    public Player getAsPlayer() {
        return Bukkit.getPlayerExact(value);
    }

    public String getAsString() {
        return value;
    }
}
