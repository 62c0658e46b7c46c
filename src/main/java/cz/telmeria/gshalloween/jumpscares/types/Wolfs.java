/*
 * Spawns ten wolves around each given player as a jump scare, plays a burst of enderman and howl
 * sounds to that player, and removes that player's wolves 400 ticks later. The shared wolfs list
 * records the spawned wolves so onDamage can tell them from other wolves. When a listed wolf deals
 * damage, or anything other than a wolf damages a listed wolf, the hit is cancelled, growl sounds
 * go to the player involved, and the wolf is removed. getSafeLocation is a standalone static
 * search for a standable block near a given block.
 */
package cz.telmeria.gshalloween.jumpscares.types;

import com.cryptomorin.xseries.XSound;

import cz.telmeria.gshalloween.Main;
import cz.telmeria.gshalloween.jumpscares.JumpScareExtender;

import eu.gs.gslibrary.utils.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Wolfs extends JumpScareExtender implements Listener {

    /**
     * Shared by every call of play on this instance; the scheduled cleanup in play removes entries
     * again, and onDamage checks membership here.
     */
    public List<Entity> wolfs = new ArrayList<Entity>();
    private Random random;

    public Wolfs() {
        // Each instance registers itself as a listener, so its onDamage only reacts to wolves in
        // its own list.
        Main.getInstance().getServer().getPluginManager().registerEvents(this, Main.getInstance());
        random = new Random();
    }

    @Override
    public void play(Player... players) {
        for (Player player : players) {
            List<Entity> ownWolfs = new ArrayList<Entity>();
            // Each of the ten wolves gets its own offset: X and Z each move 0 to 9 blocks in a
            // random direction. For example, +7 on X and -3 on Z puts the wolf near (x+7, z-3).
            for (int i = 0; i < 10; i++) {
                Location cloned = player.getLocation().clone();
                if (random.nextBoolean()) {
                    cloned.setX(cloned.getX() + random.nextInt(10));
                } else {
                    cloned.setX(cloned.getX() - random.nextInt(10));
                }

                if (random.nextBoolean()) {
                    cloned.setZ(cloned.getZ() + random.nextInt(10));
                } else {
                    cloned.setZ(cloned.getZ() - random.nextInt(10));
                }

                Block highestBlock = cloned.getWorld().getHighestBlockAt((int) cloned.getX(), (int) cloned.getZ());
                // The wolf appears 1.5 above the corner of the highest block in that column, so it
                // stands on the surface instead of inside terrain.
                cloned = highestBlock.getLocation().add(0.0D, 1.5D, 0.0D);

                Wolf entity = (Wolf) cloned.getWorld().spawnEntity(cloned, EntityType.WOLF);
                entity.setCustomName("§cI'm Cute");
                entity.setCustomNameVisible(true);

                entity.setPersistent(true);

                // Targeting makes the wolf go for this player at once; its bite is then
                // intercepted in onDamage.
                entity.setTarget(player);

                wolfs.add(entity);
                ownWolfs.add(entity);
            }

            sounds(player);

            // The lambda captures only this player's ownWolfs, so each player's wolves are cleared
            // on their own schedule: 20 * 20 = 400 ticks, which is 20 seconds at 20 ticks per
            // second.
            Scheduler.syncLater(() -> {
                for (Entity wolf : ownWolfs) {
                    if (wolf != null) {
                        wolf.remove();
                        wolfs.remove(wolf);
                    }
                }
            }, 20 * 20);
        }
    }

    /**
     * Player.playSound is heard only by this player. Volume 100 keeps every sound audible, and the
     * pitches vary so the howls layer.
     */
    private void sounds(Player player) {
        player.playSound(player.getLocation(), XSound.ENTITY_ENDERMAN_HURT.parseSound(), 100, 1.3f);
        player.playSound(player.getLocation(), XSound.ENTITY_ENDERMAN_SCREAM.parseSound(), 100, 1f);
        player.playSound(player.getLocation(), XSound.ENTITY_ENDERMAN_TELEPORT.parseSound(), 100, 2f);
        player.playSound(player.getLocation(), XSound.ENTITY_WOLF_HOWL.parseSound(), 100, 0.0f);
        player.playSound(player.getLocation(), XSound.ENTITY_WOLF_HOWL.parseSound(), 100, 1.0f);
        player.playSound(player.getLocation(), XSound.ENTITY_WOLF_HOWL.parseSound(), 100, 2.0f);

    }

    /**
     * Scans cubes of growing size around center, from range 1 up to radius. It returns the middle
     * of the first solid block whose upper neighbour is not solid, with +0.5 on each axis, or null
     * if there is none. The cubes overlap, so for radius 2 the second pass scans 5 x 5 x 5 = 125
     * blocks, including the 27 already checked.
     */
    public static Location getSafeLocation(Block center, int radius) {
        for (int range = 1; range < radius + 1; range++) {
            for (int x = -range; x <= range; x++) {
                for (int y = -range; y <= range; y++) {
                    for (int z = -range; z <= range; z++) {
                        Block b = center.getWorld().getBlockAt(new Location(center.getWorld(), center.getX() + x, center.getY() + y, center.getZ() + z));
                        if (b.getType().isSolid() && !b.getRelative(BlockFace.UP).getType().isSolid()) {
                            return new Location(b.getWorld(), b.getX() + 0.5D, b.getY() + 0.5D, b.getZ() + 0.5D);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * There are two cases. A listed wolf is the damager, or a damager that is not a wolf hits a
     * listed wolf. For example, a player punching a listed wolf takes the else branch: the sounds
     * play at the wolf's position, the wolf is removed and the hit does no damage.
     */
    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Wolf) {
            if (wolfs.contains(event.getDamager())) {
                Location loc = event.getDamager().getLocation();
                if (event.getEntity() instanceof Player) {
                    Player player = (Player) event.getEntity();

                    player.playSound(loc, XSound.ENTITY_WOLF_HOWL.parseSound(), 100, 2.0f);
                    player.playSound(loc, XSound.ENTITY_WOLF_GROWL.parseSound(), 100, 0.0f);
                }

                // The wolf vanishes on its first hit, so each wolf scares at most once. Its list
                // entry is only dropped by the scheduled cleanup.
                event.getDamager().remove();
                event.setCancelled(true);
            }
        } else {
            if (event.getEntity() instanceof Wolf && wolfs.contains(event.getEntity())) {
                Location loc = event.getEntity().getLocation();
                if (event.getDamager() instanceof Player) {
                    Player player = (Player) event.getDamager();
                    player.playSound(loc, XSound.ENTITY_WOLF_HOWL.parseSound(), 100, 2.0f);
                    player.playSound(loc, XSound.ENTITY_WOLF_GROWL.parseSound(), 100, 0.0f);
                }

                event.getEntity().remove();
                event.setCancelled(true);

            }
        }
    }
}
