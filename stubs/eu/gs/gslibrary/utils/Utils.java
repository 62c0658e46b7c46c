// Replacement for the maker's library, written from the plug-in's calls: colour codes.
package eu.gs.gslibrary.utils;

import org.bukkit.entity.Player;

public class Utils {

    // The player is unused; the callers pass it for per-player placeholders that this plug-in has none of.
    public static String colorize(Player player, String text) {
        return text.replaceAll("&([0-9a-fk-or])", "§$1");
    }
}
