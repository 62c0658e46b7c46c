/*
 * Spins each player in place, adding 20 degrees of yaw every tick. Each step comes with a
 * lightning effect and layered ghast and lightning sounds.
 */
package cz.telmeria.gshalloween.jumpscares.types;

import com.cryptomorin.xseries.XSound;

import cz.telmeria.gshalloween.Main;
import cz.telmeria.gshalloween.jumpscares.JumpScareExtender;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Spinning extends JumpScareExtender {
    @Override
    public void play(Player... players) {
        for (Player player : players){
            sounds(player);
            player.getWorld().strikeLightningEffect(player.getLocation());
            new BukkitRunnable() {

                int i = 0;

                @Override
                public void run() {
                    // cancel() only stops later runs, so the run with i at 20 still executes. 21
                    // steps of 20 degrees give 420 degrees, a full turn plus 60, over ticks 0 to
                    // 20.
                    if(i >= 20)
                        cancel();

                    Location location = player.getLocation().clone();
                    location.setYaw(location.getYaw() + 20);
                    player.teleport(location);

                    // strikeLightningEffect is visual only and deals no damage or fire.
                    player.getWorld().strikeLightningEffect(player.getLocation());
                    sounds(player);
                    i++;
                }
            }.runTaskTimer(Main.getInstance(), 0, 1);
        }
    }

    private void sounds(Player player) {
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 2f);
        player.playSound(player.getLocation(), XSound.ENTITY_LIGHTNING_BOLT_IMPACT.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_LIGHTNING_BOLT_IMPACT.parseSound(), 100, 1f);
    }
}
