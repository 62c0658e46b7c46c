// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): fired when a player takes or puts gear on an armour stand. On a server it has its own handler
// list, so handlers of PlayerInteractEntityEvent do not get it; here it does not extend that event.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class PlayerArmorStandManipulateEvent extends PlayerEvent {

    private final ArmorStand clicked;

    public PlayerArmorStandManipulateEvent(Player player, ArmorStand clicked) {
        super(player);
        this.clicked = clicked;
    }

    public ArmorStand getRightClicked() {
        return clicked;
    }
}
