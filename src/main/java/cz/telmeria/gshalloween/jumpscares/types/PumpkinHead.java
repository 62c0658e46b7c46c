/*
 * Swaps each player's helmet for a carved pumpkin for 15 ticks, with sounds and a lightning
 * effect, then puts the saved helmet back. A player is added to the players list before the swap
 * and removed when the helmet is restored.
 */
package cz.telmeria.gshalloween.jumpscares.types;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import cz.telmeria.gshalloween.Main;
import cz.telmeria.gshalloween.jumpscares.JumpScareExtender;

import eu.gs.gslibrary.utils.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class PumpkinHead extends JumpScareExtender implements Listener {

    /**
     * While a player is listed, their inventory clicks are cancelled so the pumpkin cannot be
     * taken or moved. A listed player is skipped by a repeat play, which would otherwise save the
     * pumpkin as the helmet to restore.
     */
    public List<Player> players = new ArrayList<>();

    public PumpkinHead() {
        Main.getInstance().getServer().getPluginManager().registerEvents(this, Main.getInstance());
    }

    @Override
    public void play(Player... players) {

        for(Player player : players){
            if(this.players.contains(player)) continue;
            this.players.add(player);

            sounds(player);
            player.getWorld().strikeLightningEffect(player.getLocation());
            // Keeps a copy of the helmet, or null for an empty slot. Restoring null later clears
            // the slot and removes the pumpkin.
            ItemStack stack = null;
            if (player.getInventory().getHelmet() != null)
                stack = player.getInventory().getHelmet().clone();

            player.getInventory().setHelmet(new ItemStack(XMaterial.CARVED_PUMPKIN.parseMaterial()));

            // Copied into an effectively final variable because the lambda cannot capture stack,
            // which is reassigned above.
            ItemStack finalStack = stack;
            Scheduler.syncLater(()->{
                // Restores the copy saved before the swap. Because a listed player is skipped in
                // play, a repeat scare can never save the pumpkin in its place.
                player.getInventory().setHelmet(finalStack);

                this.players.remove(player);
            }, 15);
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


    /**
     * Cancels every click in any inventory while the player is listed, not only clicks on the
     * helmet slot.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event){
        if(event.getWhoClicked() instanceof Player){
            Player player = (Player) event.getWhoClicked();
            if(players.contains(player)){
                event.setCancelled(true);
            }
        }
    }

}
