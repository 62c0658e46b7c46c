/*
 * Plays the creeper fuse sound at volume 100 and pitch 0 to each given player. Player.playSound
 * sends it only to that player's client.
 */
package cz.telmeria.gshalloween.jumpscares.types;

import com.cryptomorin.xseries.XSound;

import cz.telmeria.gshalloween.jumpscares.JumpScareExtender;

import org.bukkit.entity.Player;

public class Creeper extends JumpScareExtender {

    @Override
    public void play(Player... players) {
        for(Player player : players){
            sounds(player);
        }
    }

    private void sounds(Player player){
        player.playSound(player.getLocation(), XSound.ENTITY_CREEPER_PRIMED.parseSound(), 100, 0);
    }

}
