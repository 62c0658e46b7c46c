// Replacement for the maker's library, written from the plug-in's calls: runs a configured message or command action.
package eu.gs.gslibrary.actions;

import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionsAPI {

    public void useAction(Player player, Section section) {
        String value = section.getString("value").replace("%player%", player.getName());
        switch(section.getString("type")) {
            case "message" -> player.sendMessage(Utils.colorize(player, value));
            case "command" -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), value);
        }
    }
}
