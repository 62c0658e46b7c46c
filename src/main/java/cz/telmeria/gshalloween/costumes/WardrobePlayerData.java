/*
 * Holds one wardrobe session: the player, the invisible chair they ride, the display stand, the
 * location to return to, and two direction flags that Wardrobe's tick task flips to swing the head
 * and arms. It also holds the pieces chosen so far, keyed by slot name. equip() and unEquip() keep
 * the display stand's armor and equippedItems in step. Wardrobe.close() reads the map back with
 * the keys "helmet", "chestplate", "leggings" and "boots".
 */
package cz.telmeria.gshalloween.costumes;

import com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WardrobePlayerData {

    private final Player player;
    private final ArmorStand chair;
    private final ArmorStand stand;
    private final Location originalLocation;

    /**
     * Both flags start true, so the first ticks raise the head pitch and the right arm's Z angle.
     */
    private boolean headRising;
    private boolean handsRising;

    /**
     * Maps each slot name to the item shown on the stand; equip() adds only the four armor slot
     * names.
     */
    private Map<String, ItemStack> equippedItems;

    public WardrobePlayerData(Player player, ArmorStand chair, ArmorStand stand, Location originalLocation) {
        this.player = player;
        this.chair = chair;
        this.stand = stand;
        this.originalLocation = originalLocation;
        this.headRising = true;
        this.handsRising = true;

        this.equippedItems = new HashMap<>();
    }

    /**
     * Check if the armor slot is already equipped.
     * @param slot The armor slot to check.
     * @return True if the slot is equipped, false otherwise.
     */
    public boolean equipped(String slot) {
        return equippedItems.containsKey(slot);
    }

    /**
     * Equip the armor piece.
     * @param slot The armor slot to equip.
     * @param costume The costume whose piece is equipped.
     */
    public void equip(String slot, Costume costume) {
        // Equipping a slot again replaces its map entry. Other slot names leave both the stand and
        // the map unchanged.
        switch (slot) {
            case "helmet":
                stand.getEquipment().setHelmet(costume.getHelmet());
                equippedItems.put(slot, costume.getHelmet());
                break;
            case "chestplate":
                stand.getEquipment().setChestplate(costume.getChestplate());
                equippedItems.put(slot, costume.getChestplate());
                break;
            case "leggings":
                stand.getEquipment().setLeggings(costume.getLeggings());
                equippedItems.put(slot, costume.getLeggings());
                break;
            case "boots":
                stand.getEquipment().setBoots(costume.getBoots());
                equippedItems.put(slot, costume.getBoots());
                break;
            default:
                break;
        }
    }

    public void unEquip(String slot) {
        // The entry is removed for any slot string, but only the four armor names also empty the
        // stand's slot.
        equippedItems.remove(slot);

        switch (slot) {
            case "helmet":
                // XMaterial.AIR.parseMaterial() resolves the air material for the running server
                // version.
                stand.getEquipment().setHelmet(new ItemStack(XMaterial.AIR.parseMaterial()));
                break;
            case "chestplate":
                stand.getEquipment().setChestplate(new ItemStack(XMaterial.AIR.parseMaterial()));
                break;
            case "leggings":
                stand.getEquipment().setLeggings(new ItemStack(XMaterial.AIR.parseMaterial()));
                break;
            case "boots":
                stand.getEquipment().setBoots(new ItemStack(XMaterial.AIR.parseMaterial()));
                break;
            default:
                break;
        }
    }

    public Player getPlayer() {
        return player;
    }

    public ArmorStand getChair() {
        return chair;
    }

    public ArmorStand getStand() {
        return stand;
    }

    public Location getOriginalLocation() {
        return originalLocation;
    }

    public boolean isHeadRising() {
        return headRising;
    }

    public boolean isHandsRising() {
        return handsRising;
    }

    /**
     * The live map is returned, so close() reads the choices as they stand.
     */
    public Map<String, ItemStack> getEquippedItems() {
        return equippedItems;
    }

    public void setHeadRising(boolean headRising) {
        this.headRising = headRising;
    }

    public void setHandsRising(boolean handsRising) {
        this.handsRising = handsRising;
    }

    /**
     * Replaces the map reference outright; later equip() calls write into the new map.
     */
    public void setEquippedItems(Map<String, ItemStack> equippedItems) {
        this.equippedItems = equippedItems;
    }
}
