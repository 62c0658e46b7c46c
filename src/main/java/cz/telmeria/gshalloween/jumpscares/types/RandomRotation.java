/*
 * Turns each player to random headings, with an enderman teleport sound each time. A timer on the
 * main thread starts at once, runs every 20 ticks, and teleports the player in place with a yaw
 * from 0 to 359.
 */
package cz.telmeria.gshalloween.jumpscares.types;

import com.cryptomorin.xseries.XSound;

import cz.telmeria.gshalloween.Main;
import cz.telmeria.gshalloween.jumpscares.JumpScareExtender;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RandomRotation extends JumpScareExtender {
    @Override
    public void play(Player... players) {
        for (Player player : players){
            sounds(player);
            new BukkitRunnable() {

                int i = 0;

                @Override
                public void run() {
                    // cancel() only stops later runs, so the run that sees i equal to 4 still
                    // turns the player. That gives five turns in total, at ticks 0, 20, 40, 60 and
                    // 80.
                    if(i >= 4)
                        cancel();

                    Location location = player.getLocation().clone();
                    location.setYaw(new Random().nextInt(360));
                    player.teleport(location);
                    sounds(player);
                    i++;
                }
            }.runTaskTimer(Main.getInstance(), 0, 20);
        }
    }
    private void sounds(Player player) {
        player.playSound(player.getLocation(), XSound.ENTITY_ENDERMAN_TELEPORT.parseSound(), 100, 2f);
    }
}
