/*
 * Spawns ten hostile mobs around each given player, drawn from zombie, spider and silverfish. Each
 * mob is named, made persistent and set to target the player. Every mob goes into the shared mobs
 * list, which onDamage uses to turn any hit a listed mob gives or takes into that mob's removal,
 * with the damage cancelled. Each play also keeps its own list, and 400 ticks later it removes the
 * mobs it spawned and drops them from the shared list.
 */
package cz.telmeria.gshalloween.jumpscares.types;

import com.cryptomorin.xseries.XSound;

import cz.telmeria.gshalloween.Main;
import cz.telmeria.gshalloween.jumpscares.JumpScareExtender;

import eu.gs.gslibrary.utils.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Mobs extends JumpScareExtender implements Listener {

    /**
     * Shared by all plays. An entity leaves it either in its play's 400-tick cleanup or on its
     * first damage event, as attacker or victim.
     */
    public List<Entity> mobs = new ArrayList<>();
    private Random random;

    public Mobs(){
        Main.getInstance().getServer().getPluginManager().registerEvents(this, Main.getInstance());
        random = new Random();
    }

    @Override
    public void play(Player... players) {
        for(Player player : players){
            List<Entity> ownMobs = new ArrayList<>();

            // Each axis gets an offset of 0 to 9 with a random sign, so a mob lands within 9
            // blocks on X and on Z. For example, +4 on X and -7 on Z.
            for(int i = 0; i < 10; i++){
                Location mobLoc = player.getLocation().clone();
                if(random.nextBoolean()){
                    mobLoc.setX(mobLoc.getX() + random.nextInt(10));
                }else{
                    mobLoc.setX(mobLoc.getX() - random.nextInt(10));
                }

                if(random.nextBoolean()){
                    mobLoc.setZ(mobLoc.getZ() + random.nextInt(10));
                }else{
                    mobLoc.setZ(mobLoc.getZ() - random.nextInt(10));
                }

                // The int cast truncates toward zero, so X = -3.7 picks column -3. Spawning 1.5
                // above the highest block puts the mob on top of that column, above any roof.
                mobLoc = mobLoc.getWorld().getHighestBlockAt((int) mobLoc.getX(), (int) mobLoc.getZ()).getLocation().add(0, 1.5, 0);

                List<EntityType> types = Arrays.asList(EntityType.ZOMBIE, EntityType.SPIDER, EntityType.SILVERFISH);

                // The cast to Mob holds because all three listed types are mobs, and setTarget
                // needs a Mob.
                Mob entity = (Mob) mobLoc.getWorld().spawnEntity(mobLoc, types.get(random.nextInt(types.size())));
                entity.setCustomName("§6Voooooo!");
                entity.setCustomNameVisible(true);
                entity.setPersistent(true);

                entity.setTarget(player);
                mobs.add(entity);
                ownMobs.add(entity);
            }

            sounds(player);

            // Removes only the mobs from this play, leaving mobs from other plays to their own
            // timers.
            Scheduler.syncLater(()->{
                for(Entity mob : ownMobs){
                    if(mob != null){
                        mob.remove();
                        mobs.remove(mob);
                    }
                }
            }, 400);

        }
    }

    private void sounds(Player player) {
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 2f);
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_WARN.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_GHAST_DEATH.parseSound(), 100, 1f);
        player.playSound(player.getLocation(), XSound.ENTITY_CAT_HISS.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_LIGHTNING_BOLT_IMPACT.parseSound(), 100, 0f);
        player.playSound(player.getLocation(), XSound.ENTITY_LIGHTNING_BOLT_IMPACT.parseSound(), 100, 1f);
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event){
        // The outer test only checks that the damager is a Mob. The second branch therefore
        // handles hits on a listed mob from damagers that are not Mobs, such as players or
        // projectiles.
        if(event.getDamager() instanceof Mob){
            if(mobs.contains(event.getDamager())){
                if(event.getEntity() instanceof Player){
                    Player player = (Player) event.getEntity();
                    player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 0f);
                    player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 2f);
                    player.playSound(player.getLocation(), XSound.ENTITY_GHAST_WARN.parseSound(), 100, 0f);
                    player.playSound(player.getLocation(), XSound.ENTITY_GHAST_DEATH.parseSound(), 100, 1f);
                }

                // A listed mob vanishes on its first hit, and that hit deals no damage. When the
                // victim is a player, the four ghast sounds play in place of the hit.
                mobs.remove(event.getDamager());
                event.getDamager().remove();
                event.setCancelled(true);
            }
        }else if(event.getEntity() instanceof Mob && mobs.contains(event.getEntity())){
            if(event.getDamager() instanceof Player){
                Player player = (Player) event.getDamager();
                player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 0f);
                player.playSound(player.getLocation(), XSound.ENTITY_GHAST_HURT.parseSound(), 100, 2f);
                player.playSound(player.getLocation(), XSound.ENTITY_GHAST_WARN.parseSound(), 100, 0f);
                player.playSound(player.getLocation(), XSound.ENTITY_GHAST_DEATH.parseSound(), 100, 1f);
            }

            mobs.remove(event.getEntity());
            event.getEntity().remove();
            event.setCancelled(true);
        }
    }

}
