/*
 * Checks the plug-in as a whole: the files it writes on first start, what disabling does to
 * effects it is running, the costumes switch in config.yml, the help text, and the error replies
 * of the /gsh command. Messages are compared after colour codes are stripped by plain(), and
 * console replies are caught from standard output and standard error.
 */
package cz.telmeria.gshalloween;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.jupiter.api.Test;

class StartTest extends ServerHarness {

    @Test
    void startWritesFilesStopEndsEffectsAddonOffDropsCommand() throws Exception {
        // Every default file, language files included, must be on disk right after the first
        // enable.
        for(String file : List.of("config.yml", "pumpkin_carving.yml", "costumes.yml", "costumes_gui.yml",
                "costumes_selector.yml", "languages/en_GB.yml", "languages/cs_CZ.yml")) {
            assertTrue(new File(dataFolder, file).isFile(), file);
        }
        Player alex = join("Alex", true);
        World world = alex.getWorld();
        command(alex, "gsh carving-pumpkin Alex jack");
        // The jack from the command is in slot 0, the first empty slot of a fresh player.
        fire(new BlockPlaceEvent(world.getBlockAt(9, 64, 9), alex.getInventory().getItem(0), alex));
        command(alex, "wardrobe");
        Player bob = join("Bob", true);
        // Bob sits 20 blocks east so the two wardrobes do not share space.
        bob.teleport(new Location(world, 20.5, 64, 0.5));
        command(bob, "wardrobe");
        tick(1);
        int particles = world.getParticleCount();
        assertTrue(particles > 0);
        // Two wardrobes with a chair stand and a display stand each make four entities.
        assertEquals(4, world.getEntities().size());
        disable();
        tick(100);
        // The particle count stays the same over 100 ticks after disabling, so the repeating
        // particle task has stopped, and every wardrobe stand is removed.
        assertEquals(particles, world.getParticleCount());
        assertTrue(world.getEntities().isEmpty());

        // With costumes off, the wardrobe command and the open-wardrobe subcommand are absent,
        // while other subcommands such as jumpscare remain.
        restart("config.yml", "costumes: true", "costumes: false");
        assertNull(server.getCommandMap().getCommand("wardrobe"));
        List<String> subcommands = server.getCommandMap().tabComplete(join("Alex", true), "gsh ");
        assertTrue(subcommands.contains("jumpscare"));
        assertFalse(subcommands.contains("open-wardrobe"));
    }

    @Test
    void helpListsEverySubcommand() {
        Player alex = join("Alex", true);
        // The help is asked for under the full label, and each usage line is expected to start
        // with "/gshalloween".
        command(alex, "gshalloween help");
        String help = String.join("\n", plain(alex));
        for(String usage : List.of("open-wardrobe [player]", "carving-item [player]",
                "carving-pumpkin <player> <type>", "jumpscare <type> [player]")) {
            assertTrue(help.contains("/gshalloween " + usage), usage);
        }
        assertTrue(help.contains("jumpscare <type> [player] - Plays a jump scare"));
    }

    @Test
    void commandRefusesNonOpsShortLinesAndUnknownPlayers() {
        Player bob = join("Bob", false);
        Player alex = join("Alex", true);
        command(bob, "gsh jumpscare creeper Alex");
        command(alex, "gsh jumpscare");
        command(alex, "gsh jumpscare creeper Nobody");
        assertEquals(List.of("You don't have permission to do that"), plain(bob));
        command(alex, "gsh jumpscare nosuch Alex");
        command(alex, "gsh carving-pumpkin Alex nosuch");
        // Replies come in command order: usage for the missing type, then the unknown player, then
        // the unknown jump scare type and the unknown pumpkin type.
        assertEquals(List.of("Usage: /gsh jumpscare <type> [player]", "Player Nobody was not found",
                "Unknown type nosuch", "Unknown type nosuch"), plain(alex));
        // None of the refused commands played a sound.
        assertTrue(alex.getSounds().isEmpty());

        // The console may leave out the player, but then has nobody to act on.
        String log = printed(() -> {
            for(String commandLine : List.of("gsh jumpscare creeper", "gsh carving-item", "gsh open-wardrobe")) {
                command(server.getConsoleSender(), commandLine);
            }
        });
        // Carriage returns are dropped so the check also passes with Windows line ends.
        assertEquals("Only players can use this command\n".repeat(3), log.replace("\r", ""));
    }

    @Test
    void storageThatCannotBeSetUpStopsTheStartWithItsCause() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        try {
            restart("config.yml", "type: file", "type: nosuch");
        } finally {
            System.setErr(err);
        }
        // An unknown storage type leaves the plug-in disabled, and standard error names the cause
        // without a NullPointerException.
        assertFalse(plugin.isEnabled());
        assertTrue(log.toString().contains("Unknown storage type: nosuch"));
        assertFalse(log.toString().contains("NullPointerException"));
    }

    private List<String> plain(Player player) {
        // Removes each § sign together with the character after it.
        return player.getMessages().stream().map(message -> message.replaceAll("§.", "")).toList();
    }
}
