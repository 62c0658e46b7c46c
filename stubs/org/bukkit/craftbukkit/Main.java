// Stand-in for the Minecraft server's console start: it loads the plug-in that plugin.yml names into the stand-in
// server and turns console lines into what players do, firing the events a server fires.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Comparator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.spigotmc.event.entity.EntityDismountEvent;

public class Main {

    private final Server server = new Server();

    public static void main(String[] args) throws Exception {
        new Main().run();
    }

    /**
     * Unlike the real server start, no options are read, and only the one plug-in named in
     * plugin.yml is loaded, with plugins/GSHalloween as its data folder.
     */
    private void run() throws Exception {
        Plugin plugin = server.loadPlugin(new File("plugins/GSHalloween"));
        server.getPluginManager().enablePlugin(plugin);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if(line.isBlank()) continue;
            try {
                handle(line.stripLeading());
            } catch (RuntimeException e) {
                server.log("! " + e);
            }
        }
        server.getPluginManager().disablePlugin(plugin);
    }

    private void handle(String line) {
        String[] a = line.split(" ");
        if(line.startsWith("/")) {
            command(server.getConsoleSender(), line);
            return;
        }
        if(a[0].endsWith(":")) {
            command(player(a[0].substring(0, a[0].length() - 1)), line.substring(a[0].length()).trim());
            return;
        }
        switch (a[0]) {
            case "join" -> server.join(a[1], a.length > 2 ? a[2] : "world");
            case "op" -> player(a[1]).setOp(true);
            case "quit" -> server.quit(player(a[1]));
            case "tick" -> {
                for(int i = 0; i < Integer.parseInt(a[1]); i++) server.getScheduler().tick();
            }
            case "setblock" -> server.getWorld("world").getBlockAt(i(a[1]), i(a[2]), i(a[3])).setType(Material.valueOf(a[4]));
            case "give" -> player(a[1]).getInventory().addItem(new ItemStack(Material.valueOf(a[2])));
            case "tab" -> server.log(String.valueOf(server.getCommandMap().tabComplete(player(a[1]), line.substring(line.indexOf('/') + 1))));
            case "hurt" -> fire(new EntityDamageEvent(player(a[1])));
            case "show" -> show(player(a[1]));
            case "entities" -> entities();
            default -> act(player(a[0]), a);
        }
    }

    private void act(Player player, String[] a) {
        World world = player.getWorld();
        ItemStack hand = player.getInventory().getItem(0);
        switch (a[1]) {
            case "click" -> fire(new PlayerInteractEvent(player, hand, a.length > 2 ? block(world, a) : null));
            case "place" -> {
                Block block = block(world, a);
                Material before = block.getType();
                block.setType(hand.getType());
                if(fire(new BlockPlaceEvent(block, hand, player))) {
                    block.setType(before);
                } else {
                    hand.setAmount(hand.getAmount() - 1);
                    if(hand.getAmount() == 0) player.getInventory().setItem(0, null);
                }
            }
            case "break" -> {
                Block block = block(world, a);
                BlockBreakEvent event = new BlockBreakEvent(block, player);
                if(fire(event)) return;
                Material before = block.getType();
                block.setType(Material.AIR);
                if(event.isDropItems() && before != Material.AIR) world.dropItemNaturally(block.getLocation(), new ItemStack(before));
            }
            case "slot" -> {
                Inventory inventory = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
                fire(new InventoryClickEvent(player, inventory, i(a[2])));
            }
            case "sneak" -> {
                // A player closes the open menu before moving.
                player.closeInventory();
                Entity vehicle = player.getVehicle();
                if(vehicle != null && !fire(new EntityDismountEvent(player, vehicle))) vehicle.removePassenger(player);
            }
            case "drop" -> {
                Item drop = world.dropItemNaturally(player.getLocation(), hand);
                if(fire(new PlayerDropItemEvent(player, drop))) drop.remove();
                else player.getInventory().setItem(0, null);
            }
            case "hit" -> fire(new EntityDamageByEntityEvent(player, nearest(player, a[2])));
            case "use" -> {
                Entity entity = nearest(player, a[2]);
                if(!fire(new PlayerInteractEntityEvent(player, entity)) && entity instanceof ArmorStand stand) {
                    fire(new PlayerArmorStandManipulateEvent(player, stand));
                }
            }
            default -> server.log("Unknown line; see the README for the console lines.");
        }
    }

    private void command(org.bukkit.command.CommandSender sender, String line) {
        if(!server.dispatchCommand(sender, line.substring(1))) server.log("Unknown command: " + line);
    }

    private boolean fire(Event event) {
        server.getPluginManager().callEvent(event);
        if(event.isCancelled()) server.log(event.getClass().getSimpleName() + " cancelled by the plug-in");
        return event.isCancelled();
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if(player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    private Block block(World world, String[] a) {
        return world.getBlockAt(i(a[2]), i(a[3]), i(a[4]));
    }

    private Entity nearest(Player player, String type) {
        Location at = player.getLocation();
        return player.getWorld().getEntities().stream().filter(e -> e.getType().name().equalsIgnoreCase(type))
                .min(Comparator.comparingDouble(e -> Math.pow(e.getLocation().getX() - at.getX(), 2) + Math.pow(e.getLocation().getZ() - at.getZ(), 2)))
                .orElseThrow();
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private void show(Player p) {
        server.log(p.getName() + " at " + p.getLocation() + " yaw " + p.getLocation().getYaw() + " pitch " + p.getLocation().getPitch()
                + ", vehicle " + (p.getVehicle() == null ? "none" : p.getVehicle().getType()) + ", velocity " + p.getVelocity()
                + ", effects " + p.getActivePotionEffects());
        for(int slot = 39; slot >= 0; slot--) {
            if(p.getInventory().getItem(slot) != null) server.log("  slot " + slot + ": " + describe(p.getInventory().getItem(slot)));
        }
        Inventory menu = p.getOpenInventory();
        if(menu == null) return;
        server.log("  menu \"" + menu.getTitle() + "\"");
        for(int slot = 0; slot < menu.getSize(); slot++) {
            if(menu.getItem(slot) != null) server.log("    " + slot + ": " + describe(menu.getItem(slot)));
        }
    }

    private static String describe(ItemStack item) {
        return item + (item.getItemMeta().hasLore() ? " " + item.getItemMeta().getLore() : "");
    }

    private void entities() {
        for(World world : server.getWorlds()) {
            server.log(world.getName() + ": " + world.getParticleCount() + " particles shown so far");
            for(Entity e : world.getEntities()) {
                String line = "  " + e.getType() + (e.getCustomName() == null ? "" : " \"" + e.getCustomName() + "\"") + " at " + e.getLocation()
                        + " yaw " + e.getLocation().getYaw();
                if(e instanceof ArmorStand s) {
                    line += " head " + s.getHeadPose() + " arms " + s.getLeftArmPose() + " " + s.getRightArmPose() + " armour";
                    for(int i = 3; i >= 0; i--) line += " " + s.getEquipment().getArmor(i);
                }
                server.log(line);
            }
        }
    }
}
