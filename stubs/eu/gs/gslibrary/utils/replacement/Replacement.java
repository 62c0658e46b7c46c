// Replacement for the maker's library, written from the plug-in's calls: a per-player text substitution.
package eu.gs.gslibrary.utils.replacement;

import java.util.function.BiFunction;

import org.bukkit.entity.Player;

public class Replacement {

    private final BiFunction<Player, String, String> function;

    public Replacement(BiFunction<Player, String, String> function) {
        this.function = function;
    }

    public String apply(Player player, String text) {
        return function.apply(player, text);
    }
}
