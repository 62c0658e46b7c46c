/*
 * Stages a short scene for each player. The player is teleported in place facing yaw 0 and pitch
 * 20, and slowness, speed and blindness are applied. An enderman without gravity is spawned two
 * blocks ahead and set to target the player. Three nested Scheduler.syncLater steps, 10 ticks
 * apart, tilt the view to pitch 0 and then -15, and at tick 30 they strip the effects and remove
 * the enderman. The sounds play at ticks 0, 10, 20 and 30. The shared endermen list ties play to
 * onDamage.
 */
package cz.telmeria.gshalloween.jumpscares.types;

import com.cryptomorin.xseries.XSound;

import cz.telmeria.gshalloween.Main;
import cz.telmeria.gshalloween.jumpscares.JumpScareExtender;

import eu.gs.gslibrary.utils.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Enderman extends JumpScareExtender implements Listener {

    /**
     * Holds the spawned endermen. While one is listed, all damage to it is cancelled.
     */
    public List<Entity> endermen = new ArrayList<>();

    /**
     * Registers this instance with the plugin manager so that onDamage receives damage events.
     */
    public Enderman(){
        Main.getInstance().getServer().getPluginManager().registerEvents(this, Main.getInstance());
    }

    @Override
    public void play(Player... players) {
        for(Player player : players){
            Location location = player.getLocation().clone();
            location.setYaw(0);
            location.setPitch(20);
            player.teleport(location);
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, 5));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000, 10));
            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 1000, 1));

            // getDirection follows the pitch of 20, so the point two blocks ahead also sits about
            // 0.68 blocks lower (2 × sin 20°). Yaw 180 is the reverse of the player's yaw 0, which
            // turns the enderman to face the player.
            Location enderLoc = location.clone().add(location.getDirection().multiply(2));
            enderLoc.setYaw(180);
            org.bukkit.entity.Enderman entity = (org.bukkit.entity.Enderman) enderLoc.getWorld().spawnEntity(enderLoc, EntityType.ENDERMAN);
            entity.setGravity(false);
            entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, 5));
            entity.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000, 10));

            entity.setTarget(player);
            this.endermen.add(entity);

            sounds(player);

            Scheduler.syncLater(()->{

                // Each step reuses and changes the same location object, so every teleport also
                // pulls the player back to where the scare started.
                location.setPitch(0);
                player.teleport(location);

                sounds(player);

                Scheduler.syncLater(()->{
                    location.setPitch(-15);
                    player.teleport(location);

                    sounds(player);

                    Scheduler.syncLater(()->{
                        // The 1000-tick effects are removed here, at tick 30, instead of being
                        // left to run out.
                        player.removePotionEffect(PotionEffectType.SLOW);
                        player.removePotionEffect(PotionEffectType.SPEED);
                        player.removePotionEffect(PotionEffectType.BLINDNESS);
                        entity.remove();

                        sounds(player);

                        this.endermen.remove(entity);
                    }, 10);

                }, 10);

            }, 10);

        }
    }

    private void sounds(Player player){
        player.playSound(player.getLocation(), XSound.ENTITY_ENDERMAN_HURT.parseSound(), 100, 1.3f);
        player.playSound(player.getLocation(), XSound.ENTITY_ENDERMAN_SCREAM.parseSound(), 100, 1f);
        player.playSound(player.getLocation(), XSound.ENTITY_ENDERMAN_TELEPORT.parseSound(), 100, 2f);
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event){
        if(event.getEntity() instanceof org.bukkit.entity.Enderman && endermen.contains(event.getEntity())){
            event.setCancelled(true);
        }
    }

}
