/*
 * Drives pumpkin carving and jack placement the way a server would: console commands hand out the
 * carving item and pumpkins, fired interact, place and break events stand for player actions, and
 * ticks run scheduled work such as particles. Some tests first rewrite a config file through
 * restart, which uses a plain text replace, so the searched text must occur exactly in the written
 * defaults or nothing changes. Pumpkins to carve sit at y 64, z 0 and placed pumpkins at y 64, z
 * 2, both in "world". Drops are read back as item entities lying in that world, and storage as the
 * raw text of storage/pumpkins.<extension>.
 */
package cz.telmeria.gshalloween;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.jupiter.api.Test;

class CarvingTest extends ServerHarness {

    @Test
    void carvingCountsDownThenDropsJackAndRunsItsActions() throws Exception {
        // Sets the weight that reads 75 to zero; the jack is then the only result this test
        // accepts, so a zero weight is never chosen.
        restart("pumpkin_carving.yml", "drop_chance: 75", "drop_chance: 0");
        Player alex = join("Alex", false);
        ItemStack knife = give(alex, "carving-item Alex");
        ItemStack jack = give(alex, "carving-pumpkin Alex jack");
        Block block = pumpkin(0);
        // The pumpkin takes four hits: the first three leave it in place and report 3, 2 and then
        // 1 lives left, and the fourth breaks it.
        for(int lives = 3; lives > 0; lives--) {
            assertTrue(hit(alex, knife, block));
            // Only the newest message is compared, so older messages in the list do not matter.
            assertEquals("§6The pumpkin has §e" + lives + " §6lives left", alex.getMessages().get(alex.getMessages().size() - 1));
            assertEquals(Material.PUMPKIN, block.getType());
        }
        assertTrue(hit(alex, knife, block));
        assertEquals(Material.AIR, block.getType());
        // ItemStack equality covers type, amount and meta, so the drop must match the item the
        // command gave, not just be any jack o'lantern.
        assertTrue(drops().contains(jack));
        assertTrue(alex.getMessages().contains("§6Something is watching you, Alex..."));
        // Exactly one sound is heard, the creeper fuse from the jack's actions, so the carving
        // hits themselves play none.
        assertEquals(List.of(Sound.ENTITY_CREEPER_PRIMED), alex.getSounds());
    }

    @Test
    void plainToolOrOtherBlockDoesNothing() {
        Player alex = join("Alex", false);
        ItemStack knife = give(alex, "carving-item Alex");
        Block pumpkin = pumpkin(0);
        Block grass = world().getBlockAt(1, 63, 0);
        for(int i = 0; i < 4; i++) {
            assertFalse(hit(alex, new ItemStack(Material.IRON_AXE), pumpkin));
            assertFalse(hit(alex, knife, grass));
        }
        assertEquals(Material.PUMPKIN, pumpkin.getType());
        assertEquals(Material.GRASS_BLOCK, grass.getType());
        assertTrue(alex.getMessages().isEmpty());
        assertTrue(drops().isEmpty());
    }

    @Test
    void carvingItemCommandGivesCraftableTool() {
        ItemStack knife = give(join("Alex", false), "carving-item Alex");
        assertEquals(Material.IRON_AXE, knife.getType());
        List<Recipe> recipes = new ArrayList<>();
        // All registered recipes are gathered; one whose result equals the given knife shows that
        // the tool can be crafted.
        server.recipeIterator().forEachRemaining(recipes::add);
        assertTrue(recipes.stream().anyMatch(recipe -> recipe.getResult().equals(knife)));
    }

    @Test
    void carvingPumpkinCommandGivesNamedTypeAndCompletesTypes() {
        Player alex = join("Alex", true);
        assertEquals(Material.JACK_O_LANTERN, give(alex, "carving-pumpkin Alex jack").getType());
        assertEquals(Material.CARVED_PUMPKIN, give(alex, "carving-pumpkin Alex carved").getType());
        // A trailing space asks for completions of the type argument; Set.copyOf ignores the order
        // of the suggestions.
        assertEquals(Set.of("jack", "carved"), Set.copyOf(server.getCommandMap().tabComplete(alex, "gsh carving-pumpkin Alex ")));
    }

    @Test
    void placedJackIsStoredWithParticlesAndCarvedIsRefused() throws Exception {
        Player alex = join("Alex", false);
        // A placed jack is not cancelled, and a row naming Alex and "jack" is written to the
        // default yml file storage.
        assertFalse(place(alex, give(alex, "carving-pumpkin Alex jack"), 0).isCancelled());
        assertTrue(stored("yml", "jack"));
        // Particles appear only once the scheduler has run, not at the moment of placing.
        assertEquals(0, world().getParticleCount());
        tick(40);
        assertTrue(world().getParticleCount() > 0);
        // The carved type is refused at placement (x 1), and nothing about it reaches storage.
        assertTrue(place(alex, give(alex, "carving-pumpkin Alex carved"), 1).isCancelled());
        assertFalse(stored("yml", "carved"));
    }

    @Test
    void onlyOwnerBreaksPlacedJackAndGetsItBack() throws Exception {
        Player alex = join("Alex", false);
        Player bob = join("Bob", false);
        ItemStack jack = give(alex, "carving-pumpkin Alex jack");
        Block block = place(alex, jack, 0).getBlock();
        // The break event returns true because it was cancelled: Bob is not the owner and only
        // gets the refusal message.
        assertTrue(fire(new BlockBreakEvent(block, bob)));
        assertEquals(List.of("§cThis pumpkin is not yours"), bob.getMessages());
        BlockBreakEvent event = new BlockBreakEvent(block, alex);
        // The owner's break goes through, but the block's own drops are turned off, and the one
        // item lying in the world equals the given jack.
        assertFalse(fire(event));
        assertFalse(event.isDropItems());
        assertEquals(List.of(jack), drops());
        assertFalse(stored("yml", "jack"));
        // No particles appear even after 40 ticks, since the row and its display were removed with
        // the break.
        tick(40);
        assertEquals(0, world().getParticleCount());
    }

    @Test
    void storedJackShowsParticlesAgainAfterRestart() throws Exception {
        Player alex = join("Alex", false);
        place(alex, give(alex, "carving-pumpkin Alex jack"), 0);
        // Replacing "language" with itself changes nothing and only restarts the plug-in, so the
        // particles after the ticks must come from the stored row, not from a new placement.
        restart("config.yml", "language", "language");
        tick(40);
        assertTrue(world().getParticleCount() > 0);
    }

    @Test
    void zeroWeightNeverDropsAndSeedChanceBoundsHold() throws Exception {
        // The weight that reads 25 becomes zero, and the weight of 75 is already zero, so five
        // carvings must yield only carved pumpkins.
        restart("pumpkin_carving.yml", "drop_chance: 25", "drop_chance: 0");
        // Seed chance 30 becomes 0, so no seeds may drop even when the first roll is 0.
        restart("pumpkin_carving.yml", "chance: 30", "chance: 0");
        assertCarvesFive(0);
        // "#" picks the seeds line, not jack's drop_chance: 0
        restart("pumpkin_carving.yml", "chance: 0 #", "chance: 100 #");
        assertCarvesFive(3);
    }

    @Test
    void jsonStorageStoresRowsAndUnknownTypeDisables() throws Exception {
        restart("config.yml", "type: file", "type: json");
        Player alex = join("Alex", false);
        place(alex, give(alex, "carving-pumpkin Alex jack"), 0);
        assertTrue(stored("json", "jack"));
        restart("config.yml", "type: json", "type: nosuch");
        assertFalse(plugin.isEnabled());
    }

    /**
     * Carves five pumpkins with the plug-in's Random fixed, then counts item entities by type:
     * five carved pumpkins and seedsEach seed entries per pumpkin, with nothing else.
     */
    private void assertCarvesFive(int seedsEach) {
        Player alex = join("Alex", false);
        ItemStack knife = give(alex, "carving-item Alex");
        // A first roll of 0 is where chance 0 must still drop nothing.
        long seed = 0;
        while(new Random(seed).nextInt(100) != 0) seed++;
        ((Main) plugin).getPumpkinCarving().getRandom().setSeed(seed);
        // One seeded Random serves all five pumpkins, so only the first roll is fixed at 0 and the
        // later rolls follow from the seed. Four hits per pumpkin break it, as in the first test.
        for(int x = 0; x < 5; x++) {
            Block block = pumpkin(x);
            for(int i = 0; i < 4; i++) hit(alex, knife, block);
        }
        List<Material> types = drops().stream().map(ItemStack::getType).toList();
        assertEquals(5 * seedsEach, Collections.frequency(types, Material.PUMPKIN_SEEDS));
        assertEquals(5, Collections.frequency(types, Material.CARVED_PUMPKIN));
        // The total rules out any other kind of drop, such as a jack.
        assertEquals(5 * seedsEach + 5, types.size());
    }

    private World world() {
        return server.getWorld("world");
    }

    /**
     * Notes the first empty slot before the console command and returns whatever lands there, so
     * it expects the command to put the item into that slot.
     */
    private ItemStack give(Player player, String args) {
        int slot = player.getInventory().firstEmpty();
        command(server.getConsoleSender(), "gsh " + args);
        return player.getInventory().getItem(slot);
    }

    /**
     * Places a pumpkin at y 64, on top of the grass at y 63, at the given x.
     */
    private Block pumpkin(int x) {
        Block block = world().getBlockAt(x, 64, 0);
        block.setType(Material.PUMPKIN);
        return block;
    }

    /**
     * Returns whether the plug-in cancelled the hit.
     */
    private boolean hit(Player player, ItemStack tool, Block block) {
        return fire(new PlayerInteractEvent(player, tool, block));
    }

    /**
     * The block's type is set first, as a real placement would already have done. The event is
     * returned so callers can read its cancelled state and block.
     */
    private BlockPlaceEvent place(Player player, ItemStack item, int x) {
        Block block = world().getBlockAt(x, 64, 2);
        block.setType(item.getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, item, player);
        fire(event);
        return event;
    }

    /**
     * A plain text check, not a parse: true when the file mentions both "Alex" and the type.
     * Reading fails if the file does not exist.
     */
    private boolean stored(String extension, String type) throws Exception {
        String text = Files.readString(new File(dataFolder, "storage/pumpkins." + extension).toPath());
        return text.contains("Alex") && text.contains(type);
    }

    /**
     * Each item entity counts once, whatever the amount in its stack.
     */
    private List<ItemStack> drops() {
        return world().getEntities().stream().filter(e -> e instanceof Item).map(e -> ((Item) e).getItemStack()).toList();
    }
}
