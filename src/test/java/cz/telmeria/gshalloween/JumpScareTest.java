/*
 * Plays each kind of jump scare and checks its effects on the player and the world at fixed tick
 * counts. scare() makes the console name a player called after the scare type, so every type acts
 * on its own player, and effects are told apart without sharing sounds or equipment. Timed parts
 * such as restoring a helmet, potion effects, spinning and despawning mobs are checked just before
 * and just after their tick counts. Entities are counted in "world" only; players are not among
 * them, since the list is empty at the end of the mob test.
 */
package cz.telmeria.gshalloween;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cz.telmeria.gshalloween.jumpscares.types.Wolfs;

import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class JumpScareTest extends ServerHarness {

    /**
     * The three mob types the "mobs" scare spawns, ten in all.
     */
    private static final Set<EntityType> MOBS = Set.of(EntityType.ZOMBIE, EntityType.SPIDER, EntityType.SILVERFISH);

    @Test
    void scaresActOnThePlayer() {
        // Gives this player a leather helmet before the scare, so the restore check after the
        // pumpkin has something to return.
        join("pumpkin_head", false).getInventory().setHelmet(new ItemStack(Material.LEATHER_HELMET));
        Player creeper = scare("creeper");
        Player pumpkin = scare("pumpkin_head");
        // a repeat before the restore must not keep the pumpkin as the helmet
        scare("pumpkin_head");
        Player launch = scare("launch");
        Player spinning = scare("spinning");
        Player random = scare("random");
        assertEquals(List.of(Sound.ENTITY_CREEPER_PRIMED), creeper.getSounds());
        assertEquals(Material.CARVED_PUMPKIN, pumpkin.getInventory().getHelmet().getType());
        // A launch pushes the player up faster than 0.9 and blinds them.
        assertTrue(launch.getVelocity().getY() > 0.9 && has(launch, PotionEffectType.BLINDNESS));
        tick(1);
        // One tick after the scare the spinning player has turned to yaw 20.
        assertEquals(20, spinning.getLocation().getYaw());
        tick(14);
        // By tick 15 the pumpkin is gone and the leather helmet is back, despite the second scare.
        assertEquals(Material.LEATHER_HELMET, pumpkin.getInventory().getHelmet().getType());
        // Slow falling is missing at tick 15 and present by tick 20.
        assertFalse(has(launch, PotionEffectType.SLOW_FALLING));
        tick(5);
        assertTrue(has(launch, PotionEffectType.SLOW_FALLING));
        tick(80);
        // At tick 100 the yaw reads 420, so it keeps adding up past 360 instead of wrapping.
        assertEquals(420, spinning.getLocation().getYaw());
        // one sound on start and one per turn; the yaw itself is random
        assertEquals(6, random.getSounds().size());
    }

    @Test
    void scaresSpawnMobsForAWhile() {
        Player enderman = scare("enderman");
        scare("wolfs");
        scare("mobs");
        assertEquals(1, count(EntityType.ENDERMAN));
        // The enderman scare also blinds its player.
        assertTrue(has(enderman, PotionEffectType.BLINDNESS));
        assertEquals(10, count(EntityType.WOLF));
        assertEquals(10, world().getEntities().stream().filter(e -> MOBS.contains(e.getType())).count());
        tick(30);
        // After 30 ticks the enderman is removed and the player has no potion effects left.
        assertEquals(0, count(EntityType.ENDERMAN));
        assertTrue(enderman.getActivePotionEffects().isEmpty());
        tick(369);
        // At tick 399 the ten wolves and ten mobs are still there; at tick 400 they are all gone.
        assertEquals(20, world().getEntities().size());
        tick(1);
        assertTrue(world().getEntities().isEmpty());
    }

    @Test
    void timerScaresEveryoneOutsideDisabledWorlds() {
        Player alex = join("Alex", false);
        Player bob = join("Bob", false);
        Player nether = server.join("Nether", "world_nether");
        // No scare before tick 6000, a first at 6000, then a second no sooner than 12000. The
        // count is taken 100 ticks after the first scare, so its later sounds are included first.
        tick(5999);
        assertTrue(alex.getSounds().isEmpty());
        tick(1);
        assertFalse(alex.getSounds().isEmpty());
        assertFalse(bob.getSounds().isEmpty());
        tick(100);
        int heard = alex.getSounds().size();
        tick(5899);
        assertEquals(heard, alex.getSounds().size());
        tick(1);
        assertTrue(alex.getSounds().size() > heard);
        // The player in world_nether hears nothing from either round.
        assertTrue(nether.getSounds().isEmpty());
    }

    @Test
    void hitsRemoveScareMobsAndPumpkinHeadLocksInventory() {
        // Alex is op and leaves out the player, so each scare acts on Alex himself.
        Player alex = join("Alex", true);
        command(alex, "gsh jumpscare wolfs");
        command(alex, "gsh jumpscare mobs");
        command(alex, "gsh jumpscare enderman");
        Entity wolf = first(Set.of(EntityType.WOLF));
        Entity mob = first(MOBS);
        // Hits on scare wolves and mobs are cancelled and remove the mob; even attacker-less
        // damage to the scare enderman is cancelled.
        assertTrue(fire(new EntityDamageByEntityEvent(alex, wolf)));
        assertTrue(fire(new EntityDamageByEntityEvent(alex, mob)));
        assertFalse(world().getEntities().contains(wolf) || world().getEntities().contains(mob));
        assertTrue(fire(new EntityDamageEvent(first(Set.of(EntityType.ENDERMAN)))));
        Entity ownWolf = world().spawnEntity(alex.getLocation(), EntityType.WOLF);
        // A wolf spawned outside any scare is not protected.
        assertFalse(fire(new EntityDamageByEntityEvent(alex, ownWolf)));

        command(alex, "gsh jumpscare pumpkin_head");
        // Raw slot 39 is the helmet slot; it is locked while the pumpkin is worn and free again
        // after 15 ticks.
        assertTrue(fire(new InventoryClickEvent(alex, alex.getInventory(), 39)));
        tick(15);
        assertFalse(fire(new InventoryClickEvent(alex, alex.getInventory(), 39)));
    }

    @Test
    void safeLocationIsTopOfSolidGround() {
        // The block at y 63 is ground and gives y 63.5. Starting in the air at y 100 with a bound
        // of 1 finds nothing, and a bound of 0 finds nothing even on the ground.
        assertEquals(63.5, Wolfs.getSafeLocation(world().getBlockAt(0, 63, 0), 2).getY());
        assertNull(Wolfs.getSafeLocation(world().getBlockAt(0, 100, 0), 1));
        assertNull(Wolfs.getSafeLocation(world().getBlockAt(0, 63, 0), 0));
    }

    /**
     * Joins the player first if needed, since the console command needs a named player to act on.
     */
    private Player scare(String type) {
        if(server.getPlayerExact(type) == null) join(type, false);
        command(server.getConsoleSender(), "gsh jumpscare " + type + " " + type);
        return server.getPlayerExact(type);
    }

    private World world() {
        return server.getWorld("world");
    }

    private long count(EntityType type) {
        return world().getEntities().stream().filter(e -> e.getType() == type).count();
    }

    private Entity first(Set<EntityType> types) {
        // Fails the test when no entity of the given types exists.
        return world().getEntities().stream().filter(e -> types.contains(e.getType())).findFirst().orElseThrow();
    }

    private boolean has(LivingEntity entity, PotionEffectType type) {
        return entity.getActivePotionEffects().stream().anyMatch(effect -> effect.getType() == type);
    }
}
