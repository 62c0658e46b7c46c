/*
 * Hits each player with sounds and a lightning effect, then pushes them upward and blinds them for
 * 60 ticks. Twenty ticks later, a 20-tick slow falling effect is added to slow the descent.
 */
package cz.telmeria.gshalloween.jumpscares.types;

import com.cryptomorin.xseries.XSound;

import cz.telmeria.gshalloween.jumpscares.JumpScareExtender;

import eu.gs.gslibrary.utils.scheduler.Scheduler;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Launch extends JumpScareExtender {

    @Override
    public void play(Player... players) {
        for (Player player : players) {
            sounds(player);
            player.getWorld().strikeLightningEffect(player.getLocation());

            Location location = player.getLocation().clone();
            // With pitch -90 and yaw 0, getDirection is a unit vector pointing straight up, so the
            // velocity is vertical with no sideways part.
            location.setPitch(-90);
            location.setYaw(0);
            player.setVelocity(location.multiply(30).getDirection());
            // The launch comes first; slow falling is added only 20 ticks later, so the player
            // rises for a while before being slowed.
            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 3));

            Scheduler.syncLater(()->{
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 20, 3));
            }, 20);
        }
    }

    /**
     * Layers seven sounds at volume 100 with pitches from 0 to 2, each played only to this player.
     */
    private void sounds(Player player) {
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 2f);
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_WARN.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_DEATH.parseSound(), 100, 1f);
        player.playSound(player.getLocation(), XSound.ENTITY_CAT_HISS.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_LIGHTNING_BOLT_IMPACT.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_LIGHTNING_BOLT_IMPACT.parseSound(), 100, 1f);
    }
}
