/*
 * Handles the three pumpkin-carving events. Clicking a configured block with a carving tool counts
 * down a counter kept per player and per block in PumpkinCarving's hpData. When the counter runs
 * out, the block turns to air, a weighted random pumpkin's actions run, and its item drops.
 * Placing an item tagged as a carved pumpkin either records the block in storage and writes its
 * id, owner and type into the block's NBT, or cancels the placement. Breaking such a tagged block
 * is allowed only for the recorded owner, who gets the pumpkin item back.
 */
package cz.telmeria.gshalloween.pumpkin_carving;

import com.cryptomorin.xseries.XMaterial;

import cz.telmeria.gshalloween.Main;

import de.tr7zw.nbtapi.NBTBlock;
import de.tr7zw.nbtapi.NBTCompound;
import de.tr7zw.nbtapi.NBTItem;

import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.GSLibrary;
import eu.gs.gslibrary.utils.replacement.Replacement;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class CarvingListeners implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        PumpkinCarving pumpkinCarving = Main.getInstance().getPumpkinCarving();
        Player player = event.getPlayer();

        if (event.getClickedBlock() == null) return;
        if (event.getItem() == null) return;

        Block block = event.getClickedBlock();

        // check for item in hand
        boolean carving = false;
        // A tool qualifies if its material is in the normal item list. When a custom item is
        // configured, any item whose NBT has pumpkin_carving set to true also qualifies; that is
        // the tag loadCustomItem writes.
        if (pumpkinCarving.getNormalItems().contains(XMaterial.matchXMaterial(event.getItem()))) {
            carving = true;
        } else if (pumpkinCarving.getCustomItem() != null) {
            NBTItem nbt = new NBTItem(event.getItem());
            if (nbt.hasKey("pumpkin_carving") && nbt.getBoolean("pumpkin_carving")) {
                carving = true;
            }
        }

        if (!carving) return;

        // check for block
        if (!pumpkinCarving.getBlocks().contains(XMaterial.matchXMaterial(event.getClickedBlock().getType())))
            return;

        boolean done = false;
        // hp starts as the configured full value and is overwritten with the remaining count, so
        // the message shows the lives left.
        int hp = Main.getInstance().getPumpkinCarving().getDocument().getInt("settings.pumpkin_hp");
        // Worked example with pumpkin_hp 3: the first click stores 3 and shows 3, the second
        // stores 2, the third stores 1, and the fourth counts down to 0 and finishes the carving.
        // So a pumpkin_hp of N takes N + 1 clicks. Counters are keyed by player, so two players on
        // one block each count separately.
        if (pumpkinCarving.getHpData().containsKey(player)) {
            Map<Block, Integer> map = pumpkinCarving.getHpData().get(player);
            if (map.containsKey(event.getClickedBlock())) {
                int i = map.get(event.getClickedBlock());
                if (--i <= 0) {
                    done = true;
                    hp = 0;
                    map.remove(event.getClickedBlock());
                } else {
                    map.put(event.getClickedBlock(), i);
                    hp = i;
                }
            } else {
                map.put(event.getClickedBlock(), hp);
            }
            pumpkinCarving.getHpData().put(player, map);
        } else {
            Map<Block, Integer> map = new HashMap<>();
            map.put(event.getClickedBlock(), hp);
            pumpkinCarving.getHpData().put(player, map);
        }

        if (!done) {
            // Cancelling stops the click's normal effect while the pumpkin is still being carved.
            event.setCancelled(true);

            if (pumpkinCarving.getDocument().getBoolean("settings.seeds.drop")) {
                // nextInt(100) yields 0 to 99 and is compared with <. A chance of N therefore
                // drops seeds N times in 100: 0 never, 100 always.
                int roll = pumpkinCarving.getRandom().nextInt(100);
                if (roll < pumpkinCarving.getDocument().getInt("settings.seeds.chance")) {
                    // Seeds spawn 1.1 above the block's corner. With pitch -60 the direction
                    // points upward, about 0.87 up and 0.5 sideways. Multiplying by 0.3 gives
                    // roughly 0.26 up and 0.15 outward in a random yaw, so the seeds pop out of
                    // the pumpkin.
                    Item item = block.getWorld().dropItemNaturally(block.getLocation().clone().add(0, 1.1, 0), new ItemStack(XMaterial.PUMPKIN_SEEDS.parseMaterial()));
                    item.setGravity(true);
                    Location location = block.getLocation().clone();
                    location.setYaw(pumpkinCarving.getRandom().nextInt(360));
                    location.setPitch(-60);
                    item.setVelocity(location.getDirection().multiply(0.3));
                }
            }

            // The lambda needs an effectively final copy, because hp is reassigned above.
            int finalHp = hp;
            player.sendMessage(Main.getInstance().getLanguageAPI().getMessage("carving.hp", player, new Replacement((target, text) -> {
                return text.replace("%lives%", "" + finalHp);
            })).toArray(new String[]{}));
            return;
        }

        // The block is set to air directly, so it gives no normal drop; the pumpkin item below is
        // the only reward.
        event.setCancelled(true);
        event.getClickedBlock().setType(Material.AIR);

        Location location = event.getClickedBlock().getLocation().clone();
        // The pick is weighted by each pumpkin's drop_chance (see getRandomPumpkin).
        Pumpkin pumpkin = pumpkinCarving.getRandomPumpkin();
        for (Section action : pumpkin.getActions()) {
            GSLibrary.getInstance().getActionsAPI().useAction(event.getPlayer(), action);
        }
        location.getWorld().dropItemNaturally(location, pumpkin.getItem());
        player.sendMessage(Main.getInstance().getLanguageAPI().getMessage("carving.receive", player, new Replacement((target, text) -> {
            return text.replace("%name%", "" + pumpkin.getName());
        })).toArray(new String[]{}));

    }


    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        Block block = event.getBlock();
        Player player = event.getPlayer();
        ItemStack item = event.getItemInHand();

        PumpkinCarving pumpkinCarving = Main.getInstance().getPumpkinCarving();

        // Runs on every placement; items without both tags written by Pumpkin are left alone.
        NBTItem nbt = new NBTItem(item);

        // check for pumpkin_carving_head and pumpkin_carving_placeable
        if (!nbt.hasKey("pumpkin_carving_head") || !nbt.hasKey("pumpkin_carving_placeable"))
            return;

        String head = nbt.getString("pumpkin_carving_head");
        boolean placeable = nbt.getBoolean("pumpkin_carving_placeable");

        if (placeable) {
            // The random id is both the storage key and the value written into block NBT, which is
            // how onBreak finds the stored record.
            String id = UUID.randomUUID().toString();

            // save to storage
            pumpkinCarving.getPumpkinStorage().createNewBlock(id, player, head, block.getLocation());

            NBTBlock nbtBlock = new NBTBlock(block);
            NBTCompound compound = nbtBlock.getData();

            // save nbt id, owner, type
            compound.setString("pumpkin_carving_id", id);
            compound.setString("pumpkin_carving_owner", player.getName());
            compound.setString("pumpkin_carving_type", head);

            event.getPlayer().sendMessage(Main.getInstance().getLanguageAPI().getMessage("carving.placed", event.getPlayer(), null).toArray(new String[]{}));
        } else {
            // Pumpkins configured with allow_place false can never be placed.
            event.setCancelled(true);
        }


    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Player player = event.getPlayer();

        PumpkinCarving pumpkinCarving = Main.getInstance().getPumpkinCarving();

        NBTBlock nbtBlock = new NBTBlock(block);

        // check for pumpkin_carving_id, owner and type
        if (!nbtBlock.getData().hasKey("pumpkin_carving_id") || !nbtBlock.getData().hasKey("pumpkin_carving_owner") || !nbtBlock.getData().hasKey("pumpkin_carving_type"))
            return;

        String id = nbtBlock.getData().getString("pumpkin_carving_id");
        String owner = nbtBlock.getData().getString("pumpkin_carving_owner");
        String head = nbtBlock.getData().getString("pumpkin_carving_type");

        // head is the key under pumpkins that was written into the item and then into the block.
        Pumpkin pumpkin = Main.getInstance().getPumpkinCarving().getPumpkins().get(head);

        // Ownership is compared by player name, the same value saved at placement.
        if (player.getName().equals(owner)) {
            // delete from storage
            pumpkinCarving.getPumpkinStorage().removeBlock(id);

            event.getPlayer().sendMessage(Main.getInstance().getLanguageAPI().getMessage("carving.destroyed", event.getPlayer(), null).toArray(new String[]{}));
            // Clearing the NBT and suppressing normal drops, then dropping the configured item,
            // returns the tagged pumpkin instead of a plain block.
            nbtBlock.getData().clearNBT();
            event.setDropItems(false);
            block.getWorld().dropItemNaturally(block.getLocation(), pumpkin.getItem());
        } else {
            event.getPlayer().sendMessage(Main.getInstance().getLanguageAPI().getMessage("carving.not-own", event.getPlayer(), null).toArray(new String[]{}));
            event.setCancelled(true);
        }
    }

}
