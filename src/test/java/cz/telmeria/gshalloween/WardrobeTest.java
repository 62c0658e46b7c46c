/*
 * Tests the wardrobe, where a player sits on an invisible chair stand facing a display stand three
 * blocks east and picks costume pieces from two menus. A click in the costume menu opens the
 * pieces menu, and each click on a piece slot toggles that piece on the display stand, as far as
 * the player's permissions allow. When the player leaves, the chosen pieces move onto the player
 * and the gear they wore goes into the inventory. The helpers seat players, find their display
 * stand, and click through menus by firing events. Messages are compared without colour codes.
 */
package cz.telmeria.gshalloween;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.spigotmc.event.entity.EntityDismountEvent;

class WardrobeTest extends ServerHarness {

    /**
     * Display names with colour codes, as the costume menu shows them.
     */
    private static final String SKELETON = "§fSkeleton";
    private static final String ZOMBIE = "§2Zombie";
    /**
     * Slots of the helmet, chestplate and boots in the pieces menu.
     */
    private static final int HELMET = 10, CHESTPLATE = 12, BOOTS = 16;

    @Test
    void openSeatsPlayerWithStandEastOrRefusesWithoutSpace() {
        // Seated at x 0.5, so the display stand is expected at x 3.5, y 64, z 0.5.
        Player alex = seat("Alex", true, 0.5);
        assertTrue(alex.getVehicle() instanceof ArmorStand chair && !chair.isVisible());
        Location stand = stand(alex).getLocation();
        assertEquals(3.5, stand.getX());
        assertEquals(64, stand.getY());
        assertEquals(0.5, stand.getZ());

        Player bob = join("Bob", false);
        // Stone at x 2 blocks the space between seat and stand, so Bob is refused and the only
        // entities are Alex's two stands.
        world().getBlockAt(2, 64, 0).setType(Material.STONE);
        command(server.getConsoleSender(), "gsh open-wardrobe Bob");
        assertNull(bob.getVehicle());
        assertEquals("There is not enough space for the wardrobe here", last(bob));
        assertEquals(2, world().getEntities().size());
    }

    @Test
    void displayStandTurnsAndWaves() {
        ArmorStand stand = stand(seat("Alex", true, 0.5));
        double right = stand.getRightArmPose().getZ();
        double left = stand.getLeftArmPose().getZ();
        tick(10);
        // After 10 ticks the stand has turned to yaw 115, its head tilts 0.2, and its arms swing
        // 0.4 in opposite directions, while it stays at x 3.5.
        assertEquals(115f, stand.getLocation().getYaw());
        assertEquals(0.2, stand.getHeadPose().getX(), 1e-9);
        assertEquals(right + 0.4, stand.getRightArmPose().getZ(), 1e-9);
        assertEquals(left - 0.4, stand.getLeftArmPose().getZ(), 1e-9);
        assertEquals(3.5, stand.getLocation().getX());
    }

    @Test
    void menusPutPiecesOnAndOffTheStandAndRefuseWithoutPermission() {
        Player alex = seat("Alex", true, 0.5);
        ArmorStand stand = stand(alex);
        // With no item and no block, the interact event while seated opens the menu and is
        // cancelled.
        assertTrue(fire(new PlayerInteractEvent(alex, null, null)));
        assertEquals("§8Wardrobe", alex.getOpenInventory().getTitle());
        // An op has all four skeleton pieces.
        assertEquals(List.of("§7Rattling bones", "", "§7Pieces: §e4/4"), lore(alex, slotOf(alex, SKELETON)));
        click(alex, slotOf(alex, SKELETON));
        assertEquals("§8Costume pieces", alex.getOpenInventory().getTitle());

        // A second click on the same slot takes the piece off again and reports it.
        click(alex, HELMET);
        assertEquals("§fSkeleton Skull", name(stand.getEquipment().getHelmet()));
        assertEquals("Put on Skeleton (helmet)", last(alex));
        click(alex, HELMET);
        assertNull(stand.getEquipment().getHelmet());
        assertEquals("Took off Skeleton (helmet)", last(alex));

        // Bob is not op and lacks the zombie chestplate, so the click is refused and the stand
        // stays bare.
        Player bob = seat("Bob", false, 20.5);
        choose(bob, ZOMBIE, CHESTPLATE);
        assertNull(stand(bob).getEquipment().getChestplate());
        assertEquals("You don't have this piece", last(bob));

        // The zombie has no boots: a click on their empty slot logs nothing, neither an error nor a message.
        assertEquals("", printed(() -> click(bob, BOOTS)));
        // Bob may still put on the zombie head.
        click(bob, HELMET);
        assertEquals("§2Zombie Head", name(stand(bob).getEquipment().getHelmet()));
    }

    @Test
    void leavingReturnsPlayerInChosenPiecesAndStoresOldGear() {
        Player alex = join("Alex", true);
        // The player stands off the block centre, so the return checks the exact spot, not a
        // rounded one.
        alex.teleport(new Location(world(), 0.2, 64, 0.7));
        ItemStack old = new ItemStack(Material.LEATHER_HELMET);
        alex.getEquipment().setHelmet(old);
        command(alex, "wardrobe");
        // The chestplate is clicked twice and ends up off; helmet and boots stay on.
        choose(alex, SKELETON, HELMET, BOOTS, CHESTPLATE, CHESTPLATE);
        leave(alex);

        assertNull(alex.getVehicle());
        assertEquals(new Location(world(), 0.2, 64, 0.7), alex.getLocation());
        assertTrue(world().getEntities().isEmpty());
        assertEquals("§fSkeleton Skull", name(alex.getEquipment().getHelmet()));
        assertEquals("§fSkeleton Feet", name(alex.getEquipment().getBoots()));
        assertNull(alex.getEquipment().getChestplate());
        // The old helmet goes to inventory slot 0 when the skeleton skull replaces it.
        assertEquals(old, alex.getInventory().getItem(0));
        assertEquals("You left the wardrobe", last(alex));
    }

    @Test
    void seatedPlayerAndStandsAreProtected() {
        Player alex = seat("Alex", false, 0.5);
        ArmorStand stand = stand(alex);
        ArmorStand chair = (ArmorStand) alex.getVehicle();
        Item drop = new Item(alex.getLocation(), new ItemStack(Material.STICK));
        // While seated, damage, building, block breaking, item drops, and hits or changes on
        // either stand are all cancelled.
        assertTrue(fire(new EntityDamageEvent(alex)));
        assertTrue(fire(new BlockPlaceEvent(world().getBlockAt(5, 64, 5), new ItemStack(Material.STONE), alex)));
        assertTrue(fire(new BlockBreakEvent(world().getBlockAt(5, 63, 5), alex)));
        assertTrue(fire(new PlayerDropItemEvent(alex, drop)));
        assertTrue(fire(new EntityDamageByEntityEvent(alex, stand)));
        assertTrue(fire(new EntityDamageByEntityEvent(alex, chair)));
        assertTrue(fire(new PlayerArmorStandManipulateEvent(alex, stand)));
        assertTrue(fire(new PlayerArmorStandManipulateEvent(alex, chair)));

        leave(alex);
        // After leaving, damage and dropping items are allowed again.
        assertFalse(fire(new EntityDamageEvent(alex)));
        assertFalse(fire(new PlayerDropItemEvent(alex, drop)));
    }

    @Test
    void costumePiecesAreLockedAndStrippedOnJoinAndQuit() {
        Player alex = seat("Alex", true, 0.5);
        choose(alex, SKELETON, HELMET);
        leave(alex);
        alex.getInventory().setItem(0, new ItemStack(Material.STICK));
        // The worn costume helmet in slot 39 is locked, while a plain stick in slot 0 can still be
        // clicked.
        assertTrue(fire(new InventoryClickEvent(alex, alex.getInventory(), 39)));
        assertFalse(fire(new InventoryClickEvent(alex, alex.getInventory(), 0)));
        // A join strips a costume piece that is still worn, and so does a quit, which also removes
        // the stands.
        fire(new PlayerJoinEvent(alex));
        assertNull(alex.getEquipment().getHelmet());

        command(alex, "wardrobe");
        choose(alex, SKELETON, HELMET);
        server.quit(alex);
        assertNull(alex.getEquipment().getHelmet());
        assertTrue(world().getEntities().isEmpty());
    }

    @Test
    void fullInventoryKeepsWornPieceButFillsEmptySlots() {
        Player alex = join("Alex", true);
        // All 36 storage slots are full, so the old helmet has nowhere to go and stays on. The
        // chestplate slot was empty, so the skeleton ribs are still worn.
        for(int i = 0; i < 36; i++) alex.getInventory().setItem(i, new ItemStack(Material.STICK));
        ItemStack old = new ItemStack(Material.LEATHER_HELMET);
        alex.getEquipment().setHelmet(old);
        command(alex, "wardrobe");
        choose(alex, SKELETON, HELMET, CHESTPLATE);
        leave(alex);

        assertEquals(old, alex.getEquipment().getHelmet());
        assertEquals("§fSkeleton Ribs", name(alex.getEquipment().getChestplate()));
        for(int i = 0; i < 36; i++) assertEquals(Material.STICK, alex.getInventory().getItem(i).getType());
    }

    @Test
    void nonePermissionGrantsPiecesToEveryone() {
        // Bob is not op, yet may use pieces that need no permission, from both the skeleton and
        // the zombie.
        Player bob = seat("Bob", false, 0.5);
        ArmorStand stand = stand(bob);
        choose(bob, SKELETON, BOOTS);
        assertEquals("§fSkeleton Feet", name(stand.getEquipment().getBoots()));
        choose(bob, ZOMBIE, HELMET);
        assertEquals("§2Zombie Head", name(stand.getEquipment().getHelmet()));
        assertEquals("Put on Zombie (helmet)", last(bob));
    }

    @Test
    void loreCountsPiecesAndShowsHaveOrNothave() {
        Player alex = seat("Alex", true, 0.5);
        Player bob = seat("Bob", false, 20.5);
        // The chosen costume leaves Bob's pieces menu open for the lore checks below.
        choose(bob, ZOMBIE);
        String have = "§aClick to put on or take off", nothave = "§cYou don't have this piece";

        fire(new PlayerInteractEvent(alex, null, null));
        // Alex, an op, has three of four zombie pieces: the zombie has no boots.
        assertEquals("§7Pieces: §e3/4", lore(alex, slotOf(alex, ZOMBIE)).get(2));
        click(alex, slotOf(alex, ZOMBIE));
        assertEquals(List.of("", have), lore(alex, CHESTPLATE));
        assertEquals(List.of("", nothave), lore(bob, CHESTPLATE));
        assertEquals(List.of("", have), lore(bob, HELMET));
        // Bob's menu shows a barrier in the boots slot for the missing zombie boots.
        assertEquals(Material.BARRIER, bob.getOpenInventory().getItem(BOOTS).getType());
    }

    private World world() {
        return server.getWorld("world");
    }

    /**
     * Puts the player at the given x, z 0.5, y 64, and runs /wardrobe as that player.
     */
    private Player seat(String name, boolean op, double x) {
        Player player = join(name, op);
        player.teleport(new Location(world(), x, 64, 0.5));
        command(player, "wardrobe");
        return player;
    }

    /**
     * Finds the visible armor stand exactly three blocks east of the player's chair; exact
     * comparison of doubles works because both sit on .5 positions. Returns null if none is found.
     */
    private ArmorStand stand(Player player) {
        double x = player.getVehicle().getLocation().getX() + 3;
        for(Entity entity : world().getEntities()) {
            if(entity instanceof ArmorStand stand && stand.isVisible() && stand.getLocation().getX() == x) return stand;
        }
        return null;
    }

    /**
     * Opens the menu, picks the costume by name, then clicks the given piece slots in order, each
     * click toggling a piece.
     */
    private void choose(Player player, String costume, int... slots) {
        fire(new PlayerInteractEvent(player, null, null));
        click(player, slotOf(player, costume));
        for(int slot : slots) click(player, slot);
    }

    private void click(Player player, int slot) {
        fire(new InventoryClickEvent(player, player.getOpenInventory(), slot));
    }

    /**
     * Returns -1 when no slot shows that name.
     */
    private int slotOf(Player player, String name) {
        for(int i = 0; i < player.getOpenInventory().getSize(); i++) {
            if(name.equals(name(player.getOpenInventory().getItem(i)))) return i;
        }
        return -1;
    }

    /**
     * The dismount event fires while the player still rides, so the plug-in sees the seat and its
     * vehicle before the passenger is removed.
     */
    private void leave(Player player) {
        Entity vehicle = player.getVehicle();
        fire(new EntityDismountEvent(player, vehicle));
        vehicle.removePassenger(player);
    }

    private static String name(ItemStack item) {
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    private static List<String> lore(Player player, int slot) {
        return player.getOpenInventory().getItem(slot).getItemMeta().getLore();
    }

    private static String last(Player player) {
        List<String> messages = player.getMessages();
        return messages.get(messages.size() - 1).replaceAll("§.", "");
    }
}
