/*
 * Base type for a jump scare, which is played once for each given player.
 */
package cz.telmeria.gshalloween.jumpscares;

import org.bukkit.entity.Player;

public abstract class JumpScareExtender {

    public abstract void play(Player... players);

}
