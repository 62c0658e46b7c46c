/*
 * Runs a wardrobe session: open() seats the player on an invisible armor stand, spawns a visible
 * display stand three blocks ahead, and stores the session in playerDataMap keyed by player. A
 * repeating task turns and animates each display stand every tick. Event handlers protect the
 * player and both stands, and they turn any click into opening the costume GUI. close() removes
 * the stands, returns the player to where they stood and puts on the pieces the session recorded.
 * Costume pieces are items carrying the "gshalloween" NBT key; they are stripped from armor slots
 * on open, join and quit, and clicks on them in inventories are cancelled.
 */
package cz.telmeria.gshalloween.costumes;

import cz.telmeria.gshalloween.Main;

import de.tr7zw.nbtapi.NBTItem;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.commands.CommandAPI;
import eu.gs.gslibrary.utils.config.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;
import org.spigotmc.event.entity.EntityDismountEvent;

public class Wardrobe implements Listener {

    /**
     * Open sessions, at most one per player; the protection handlers test for a key here to decide
     * whether a player is in the wardrobe.
     */
    private Map<Player, WardrobePlayerData> playerDataMap;
    /**
     * Costumes keyed by their route name under the "costumes" section.
     */
    private Map<String, Costume> costumeMap;
    private YamlDocument yamlDocument;
    private CostumesGUI costumesGUI;

    public Wardrobe(YamlDocument yamlDocument) throws IOException {
        this.yamlDocument = yamlDocument;
        playerDataMap = new HashMap<>();
        // Listeners and the animation task start before the costume map is built; the task only
        // walks playerDataMap, which already exists at this point.
        Main.getInstance().getServer().getPluginManager().registerEvents(this, Main.getInstance());
        startTask();

        costumeMap = new HashMap<>();
        // getRoutesAsStrings(false) yields only the direct children of "costumes", so each
        // top-level key there becomes one Costume.
        for (String routeName : yamlDocument.getSection("costumes").getRoutesAsStrings(false)) {
            costumeMap.put(routeName, new Costume(routeName, yamlDocument, yamlDocument.getSection("costumes." + routeName)));
        }

        // The GUI layout is read from the costumes_gui config, which is backed by the bundled
        // costumes_gui.yml resource.
        Config config = new Config(Main.getInstance(), "", "costumes_gui", Main.getInstance().getResource("costumes_gui.yml")).setUpdate(false);
        config.loadIfNotExist();

        costumesGUI = new CostumesGUI("costumes_wardrobe", config.getYamlDocument(), this);

        loadCommand();
    }

    public void loadCommand() {
        // The command is registered only when the wardrobe_command section exists and its use flag
        // is true; name, description and aliases fall back to "wardrobe", a default text and
        // ["costumes"].
        if (yamlDocument.contains("wardrobe_command") && yamlDocument.getBoolean("wardrobe_command.use")) {
            Section section = yamlDocument.getSection("wardrobe_command");
            new CommandAPI(Main.getInstance(), section.getString("name", "wardrobe"))
                    .setDescription(section.getString("description", "Wardrobe open command"))
                    .setAliases(section.getStringList("aliases", Arrays.asList("costumes")))
                    .setEmptyCommandResponse((sender, label, commandArgs) -> {
                        // Console and other non-player senders get no response.
                        if (sender instanceof Player) {
                            open((Player) sender);
                        }
                    })
                    .buildCommand();
        }
    }

    public void startTask() {
        // Runs every tick after a one-tick delay, on the server thread like the event handlers, so
        // both touch playerDataMap in turn.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (WardrobePlayerData data : playerDataMap.values()) {
                    // Sessions without a display stand are skipped.
                    if (data.getStand() == null) continue;

                    Location location = data.getStand().getLocation().clone();
                    // 2.5 degrees per tick, so a full turn takes 360 / 2.5 = 144 ticks.
                    location.setYaw(location.getYaw() + 2.5f);

                    // Head pitch swings between about -0.5 and 0.5 radians by 0.02 a tick. The
                    // direction flag flips once a bound is reached, but that tick's step still
                    // applies, so the pose can pass a bound by one step, e.g. 0.50 + 0.02 = 0.52.
                    if (data.isHeadRising()) {
                        double x = data.getStand().getHeadPose().getX();
                        if (x >= 0.5) {
                            data.setHeadRising(false);
                        }

                        data.getStand().setHeadPose(new EulerAngle(x + 0.02, 0, 0));
                    } else {
                        double x = data.getStand().getHeadPose().getX();
                        if (x <= -0.5) {
                            data.setHeadRising(true);
                        }

                        data.getStand().setHeadPose(new EulerAngle(x - 0.02, 0, 0));
                    }

                    // The arms mirror each other on Z. While rising, the right arm gains 0.04 and
                    // the left loses 0.04 until the right reaches 1.6. While falling, both move
                    // back at 0.08 a tick until the right is at or below 0.1. Only the right arm
                    // decides the flips: 0.1 to 1.6 takes about 1.5 / 0.04 = 38 ticks up and 19
                    // ticks down.
                    if (data.isHandsRising()) {
                        double rightArm = data.getStand().getRightArmPose().getZ();
                        double leftArm = data.getStand().getLeftArmPose().getZ();
                        if (rightArm >= 1.6) {
                            data.setHandsRising(false);
                        }

                        data.getStand().setLeftArmPose(new EulerAngle(0, 0, leftArm-0.04));
                        data.getStand().setRightArmPose(new EulerAngle(0, 0, rightArm+0.04));
                    } else {
                        double rightArm = data.getStand().getRightArmPose().getZ();
                        double leftArm = data.getStand().getLeftArmPose().getZ();
                        if (rightArm <= 0.1) {
                            data.setHandsRising(true);
                        }

                        data.getStand().setLeftArmPose(new EulerAngle(0, 0, leftArm+0.08));
                        data.getStand().setRightArmPose(new EulerAngle(0, 0, rightArm-0.08));
                    }

                    // Only the yaw of the cloned location changed, so the teleport turns the stand
                    // in place.
                    data.getStand().teleport(location);
                }
            }
        }.runTaskTimer(Main.getInstance(), 1L, 1L);
    }

    /**
     * Removes both stands of every open session. Removing a chair lets its player off, and the
     * dismount closes that session, so the loop walks a copy of the sessions.
     */
    public void unload() {
        for (WardrobePlayerData data : new ArrayList<>(playerDataMap.values())) {
            data.getChair().remove();

            data.getStand().remove();
        }
    }

    public void open(Player player) {
        // A second open for a player already in a session is ignored.
        if (playerDataMap.containsKey(player)) return;

        // The seat is centred on the player's block (+0.5 on X and Z); originalLocation keeps the
        // exact position and facing for close().
        Location location = player.getLocation().getBlock().getLocation().clone().add(0.5, 0, 0.5);
        Location originalLocation = player.getLocation().clone();

        // The space check runs before anything spawns, so a refusal leaves no entities behind.
        boolean space = checkSpace(location);

        if (!space) {
            player.sendMessage(Main.getInstance().getLanguageAPI().getMessage("costume.wardrobe.space", player, null).toArray(new String[0]));
            return;
        }

        // Yaw -90 faces the player along +X, toward the display stand spawned three blocks that
        // way.
        location.setPitch(0);
        location.setYaw(-90);

        ArmorStand armorStand = spawnChair(player, location);
        ArmorStand standEntity = spawnStand(location);

        if (!playerDataMap.containsKey(player)) {
            WardrobePlayerData wardrobePlayerData = new WardrobePlayerData(player, armorStand, standEntity, originalLocation);

            playerDataMap.put(player, wardrobePlayerData);
        }

        // Costume pieces already worn are deleted, not returned to the inventory; close()
        // re-equips only what this session records.
        if(isCostumePiece(player.getEquipment().getHelmet())) {
            player.getEquipment().setHelmet(new ItemStack(Material.AIR));
        }
        if(isCostumePiece(player.getEquipment().getChestplate())) {
            player.getEquipment().setChestplate(new ItemStack(Material.AIR));
        }
        if(isCostumePiece(player.getEquipment().getLeggings())) {
            player.getEquipment().setLeggings(new ItemStack(Material.AIR));
        }
        if(isCostumePiece(player.getEquipment().getBoots())) {
            player.getEquipment().setBoots(new ItemStack(Material.AIR));
        }

        player.sendMessage(Main.getInstance().getLanguageAPI().getColoredStringList("costume.wardrobe.open", player).toArray(new String[0]));
    }

    public void close(Player player) {
        if (!playerDataMap.containsKey(player)) return;

        // The entry goes first: removing the chair lets the player off, and the dismount event
        // this fires must not close the session a second time.
        WardrobePlayerData playerData = playerDataMap.remove(player);
        playerData.getStand().remove();
        playerData.getChair().remove();

        // When the player is no longer online, only the two stands are removed.
        Location location = playerData.getOriginalLocation();

        if (player.isOnline()) {
            player.teleport(location);

            // Pieces chosen in the wardrobe go on through equip() in helmet, chestplate, leggings,
            // boots order; slots never chosen are not touched.
            if(playerData.getEquippedItems().containsKey("helmet")) equip(player, "helmet", playerData.getEquippedItems().get("helmet"));
            if(playerData.getEquippedItems().containsKey("chestplate")) equip(player, "chestplate", playerData.getEquippedItems().get("chestplate"));
            if(playerData.getEquippedItems().containsKey("leggings")) equip(player, "leggings", playerData.getEquippedItems().get("leggings"));
            if(playerData.getEquippedItems().containsKey("boots")) equip(player, "boots", playerData.getEquippedItems().get("boots"));

            player.sendMessage(Main.getInstance().getLanguageAPI().getMessage("costume.wardrobe.close", player, null).toArray(new String[0]));
        }
    }

    public ArmorStand spawnStand(Location location) {
        // Three blocks along +X, with yaw 90 turning the stand back toward the seat. This block
        // lies inside the area that checkSpace() scans.
        Location standLocation = location.clone().add(3, 0, 0);
        standLocation.setYaw(90);
        ArmorStand armorStand = (ArmorStand) standLocation.getWorld().spawnEntity(standLocation, EntityType.ARMOR_STAND);

        // With gravity off the stand stays where it spawned, and arms are needed for the arm-pose
        // animation.
        armorStand.setGravity(false);
        armorStand.setBasePlate(false);
        armorStand.setArms(true);
        armorStand.setVisible(true);
        return armorStand;
    }

    public ArmorStand spawnChair(Player player, Location location) {
        // The invisible seat stand is placed 1.4 blocks below the block-centred point the player
        // is moved to.
        Location chairLocation = location.clone().add(0, -1.4, 0);
        ArmorStand armorStand = (ArmorStand) chairLocation.getWorld().spawnEntity(chairLocation, EntityType.ARMOR_STAND);

        armorStand.setGravity(false);
        armorStand.setBasePlate(false);
        armorStand.setArms(false);
        armorStand.setVisible(false);

        // The player is moved to the seat point first, then mounted so the stand carries them.
        player.teleport(location);
        armorStand.addPassenger(player);

        return armorStand;
    }

    /**
     * Scans a 6 by 3 by 3 box of 54 blocks: X from center-1 to center+4, Y from center to
     * center+2, Z from center-1 to center+1. Any solid, water or lava block fails the check, and
     * the loops still run to the end after a failure.
     */
    public boolean checkSpace(Location center) {
        Location start = center.clone().add(4, 0, 1);
        boolean space = true;

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 6; j++) {
                for (int k = 0; k < 3; k++) {
                    // Example: j = 5, k = 2 gives offset (-1, i, -1), the corner behind and beside
                    // the seat; j = 1 gives +3 X, the display stand's column.
                    Location point = start.clone().add(-j, i, -k);
                    if (point.getBlock().getType().isSolid() || point.getBlock().getType().equals(Material.WATER) || point.getBlock().getType().equals(Material.LAVA)) {
                        space = false;
                    }
                }
            }
        }

        return space;
    }

    /**
     * Puts itemStack in the named armor slot. If the slot already holds an item and the inventory
     * is full, the call returns with nothing changed. If that item is a costume piece, the slot is
     * only cleared and the call returns. Any other item is cloned into the inventory before the
     * slot is filled. Unknown slot names do nothing.
     */
    public void equip(Player player, String slot, ItemStack itemStack) {
        switch (slot) {
            case "helmet":
                if(player.getEquipment().getHelmet() != null) {
                    if(!hasSpace(player)) {
                        return;
                    }

                    if(isCostumePiece(player.getEquipment().getHelmet())) {
                        player.getEquipment().setHelmet(new ItemStack(Material.AIR));
                        return;
                    }

                    ItemStack clonedItem = player.getEquipment().getHelmet().clone();
                    player.getInventory().addItem(clonedItem);
                    player.getEquipment().setHelmet(new ItemStack(Material.AIR));
                }
                player.getEquipment().setHelmet(itemStack);
                break;
            case "chestplate":
                if(player.getEquipment().getChestplate() != null) {
                    if(!hasSpace(player)) {
                        return;
                    }

                    if(isCostumePiece(player.getEquipment().getChestplate())) {
                        player.getEquipment().setChestplate(new ItemStack(Material.AIR));
                        return;
                    }

                    ItemStack clonedItem = player.getEquipment().getChestplate().clone();
                    player.getInventory().addItem(clonedItem);
                    player.getEquipment().setChestplate(new ItemStack(Material.AIR));
                }
                player.getEquipment().setChestplate(itemStack);
                break;
            case "leggings":
                if(player.getEquipment().getLeggings() != null) {
                    if(!hasSpace(player)) {
                        return;
                    }

                    if(isCostumePiece(player.getEquipment().getLeggings())) {
                        player.getEquipment().setLeggings(new ItemStack(Material.AIR));
                        return;
                    }

                    ItemStack clonedItem = player.getEquipment().getLeggings().clone();
                    player.getInventory().addItem(clonedItem);
                    player.getEquipment().setLeggings(new ItemStack(Material.AIR));
                }
                player.getEquipment().setLeggings(itemStack);
                break;
            case "boots":
                if(player.getEquipment().getBoots() != null) {
                    if(!hasSpace(player)) {
                        return;
                    }

                    if(isCostumePiece(player.getEquipment().getBoots())) {
                        player.getEquipment().setBoots(new ItemStack(Material.AIR));
                        return;
                    }

                    ItemStack clonedItem = player.getEquipment().getBoots().clone();
                    player.getInventory().addItem(clonedItem);
                    player.getEquipment().setBoots(new ItemStack(Material.AIR));
                }
                player.getEquipment().setBoots(itemStack);
                break;
            default:
                break;
        }
    }

    public boolean hasSpace(Player player) {
        // firstEmpty() returns -1 only when no storage slot is free.
        return player.getInventory().firstEmpty() != -1;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // close() runs first, so the stands are removed and the session entry is dropped before
        // the worn costume pieces are taken off.
        close(event.getPlayer());

        if(isCostumePiece(event.getPlayer().getEquipment().getHelmet())) {
            event.getPlayer().getEquipment().setHelmet(new ItemStack(Material.AIR));
        }
        if(isCostumePiece(event.getPlayer().getEquipment().getChestplate())) {
            event.getPlayer().getEquipment().setChestplate(new ItemStack(Material.AIR));
        }
        if(isCostumePiece(event.getPlayer().getEquipment().getLeggings())) {
            event.getPlayer().getEquipment().setLeggings(new ItemStack(Material.AIR));
        }
        if(isCostumePiece(event.getPlayer().getEquipment().getBoots())) {
            event.getPlayer().getEquipment().setBoots(new ItemStack(Material.AIR));
        }

        playerDataMap.remove(event.getPlayer());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Costume pieces still worn when the player arrives are removed here as well.
        if(isCostumePiece(event.getPlayer().getEquipment().getHelmet())) {
            event.getPlayer().getEquipment().setHelmet(new ItemStack(Material.AIR));
        }
        if(isCostumePiece(event.getPlayer().getEquipment().getChestplate())) {
            event.getPlayer().getEquipment().setChestplate(new ItemStack(Material.AIR));
        }
        if(isCostumePiece(event.getPlayer().getEquipment().getLeggings())) {
            event.getPlayer().getEquipment().setLeggings(new ItemStack(Material.AIR));
        }
        if(isCostumePiece(event.getPlayer().getEquipment().getBoots())) {
            event.getPlayer().getEquipment().setBoots(new ItemStack(Material.AIR));
        }
    }

    /**
     * True when the item is non-null, not air and carries the "gshalloween" NBT key.
     */
    public boolean isCostumePiece(ItemStack item) {
        if(item == null) {
            return false;
        }

        if (item.getType().equals(Material.AIR)) {
            return false;
        }

        NBTItem nbtItem = new NBTItem(item);
        if (nbtItem.hasKey("gshalloween")) {
            return true;
        }

        return false;
    }

    @EventHandler
    public void onVehicleLeave(EntityDismountEvent e) {
        // Any armor stand counts here. Because close() removes the map entry before removing the
        // chair, the dismount caused by that removal stops at the containsKey check.
        if(e.getEntity() instanceof Player && e.getDismounted() instanceof ArmorStand) {
            Player player = (Player) e.getEntity();

            if (!playerDataMap.containsKey(player)) return;

            close(player);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            // Players in a session take no damage of any kind.
            if (playerDataMap.containsKey(event.getEntity())) event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDamageBy(EntityDamageByEntityEvent event) {
        // Only player hits on a session's display stand or chair are cancelled; other armor stands
        // are left alone.
        if (event.getDamager() instanceof Player && event.getEntity() instanceof ArmorStand) {
            ArmorStand armorStand = (ArmorStand) event.getEntity();

            for (WardrobePlayerData data : playerDataMap.values()) {
                if (!armorStand.equals(data.getStand()) && !armorStand.equals(data.getChair())) continue;

                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        if (playerDataMap.containsKey(event.getPlayer())) event.setCancelled(true);
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        if (playerDataMap.containsKey(event.getPlayer())) event.setCancelled(true);
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        if (playerDataMap.containsKey(event.getPlayer())) event.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // While seated, any click in the air or on a block is cancelled and opens the costume GUI
        // instead.
        if (playerDataMap.containsKey(event.getPlayer())) {
            event.setCancelled(true);
            costumesGUI.guiOpen(event.getPlayer());
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent event) {
        // Clicking an entity while seated does the same.
        if (playerDataMap.containsKey(event.getPlayer())) {
            event.setCancelled(true);
            costumesGUI.guiOpen(event.getPlayer());
        }
    }

    @EventHandler
    public void onInteract(PlayerArmorStandManipulateEvent event) {
        // Cancels edits to either stand of any session, whoever makes them; the loop goes on
        // checking the remaining sessions after a match.
        for (WardrobePlayerData data : playerDataMap.values()) {
            if (data.getStand().equals(event.getRightClicked())) {
                event.setCancelled(true);
            } else if (data.getChair().equals(event.getRightClicked())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onInventoryInteract(InventoryClickEvent event) {
        // Clicks on any item with the gshalloween key are cancelled in every inventory, not only
        // during a session. Empty slots and air are skipped.
        if (event.getCurrentItem() != null) {
            ItemStack item = event.getCurrentItem();

            if (item.getType().equals(Material.AIR)) {
                return;
            }

            NBTItem nbtItem = new NBTItem(item);
            if (nbtItem.hasKey("gshalloween")) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * The live map is returned, so adding or removing entries changes the sessions the task and
     * handlers see.
     */
    public Map<Player, WardrobePlayerData> getPlayerDataMap() {
        return playerDataMap;
    }

    public Map<String, Costume> getCostumeMap() {
        return costumeMap;
    }

    public YamlDocument getYamlDocument() {
        return yamlDocument;
    }

    public CostumesGUI getCostumesGUI() {
        return costumesGUI;
    }
}
