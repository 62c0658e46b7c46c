package cz.telmeria.gshalloween;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server and enables the plug-in that plugin.yml names on a fresh data folder, as a server
 * does. Tests drive it only the way a server does: commands, events and ticks.
 */
abstract class ServerHarness {

    @TempDir
    File dataFolder;
    Server server;
    JavaPlugin plugin;

    @BeforeEach
    void enable() throws Exception {
        server = new Server();
        plugin = server.loadPlugin(dataFolder);
        server.getPluginManager().enablePlugin(plugin);
    }

    @AfterEach
    void disable() {
        server.getPluginManager().disablePlugin(plugin);
    }

    /**
     * Stops the plug-in, changes text in one of its data files and starts it anew on the same folder.
     */
    void restart(String file, String from, String to) throws Exception {
        disable();
        Path path = new File(dataFolder, file).toPath();
        Files.writeString(path, Files.readString(path).replace(from, to));
        enable();
    }

    Player join(String name, boolean op) {
        Player player = server.join(name, "world");
        player.setOp(op);
        return player;
    }

    void command(CommandSender sender, String commandLine) {
        server.dispatchCommand(sender, commandLine);
    }

    boolean fire(Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    void tick(int ticks) {
        for(int i = 0; i < ticks; i++) server.getScheduler().tick();
    }

    /**
     * What the server and the console print to standard output while the action runs.
     */
    String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }
}
