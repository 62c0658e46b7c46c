/*
 * Provides the menu in which a player picks pieces of one chosen costume. costumeMap records, for
 * each player, the costume they last opened through open(player, costume). Four per-player slot
 * buttons read that map to show the costume's icon for that slot, or the empty item. Clicking a
 * slot checks the costume's permission, then toggles that piece on the player's WardrobePlayerData
 * and sends an equipped or unequipped message. Layout, decorative items, the empty item and the
 * slot positions all come from the given YAML document.
 */
package cz.telmeria.gshalloween.costumes;

import cz.telmeria.gshalloween.Main;

import dev.dejvokep.boostedyaml.YamlDocument;

import eu.gs.gslibrary.menu.GUI;
import eu.gs.gslibrary.menu.GUIConfigUtils;
import eu.gs.gslibrary.menu.GUIItem;
import eu.gs.gslibrary.menu.GUIItemMap;
import eu.gs.gslibrary.menu.GUIPerPlayerItem;
import eu.gs.gslibrary.utils.replacement.Replacement;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CostumeSelectorGUI extends GUI {

    /**
     * Filled by open(player, costume); the slot renderers and click handlers read it to know which
     * costume each viewer is looking at.
     */
    private Map<Player, Costume> costumeMap;
    private Replacement replacement;

    public CostumeSelectorGUI(YamlDocument document) {
        // The item-map string list defines the menu layout that the item ids below are placed
        // into.
        super("costume_selector", new GUIItemMap(document.getStringList("item-map").toArray(new String[0])));
        costumeMap = new HashMap<>();
        // Must run before the empty item is built below, because that item is created with this
        // replacement.
        loadReplacement();

        GUIConfigUtils.loadGuiDataFromConfig(this, document);
        // Decorative items come from the top-level keys under "items", and each key is used as its
        // item id.
        for(String item : document.getSection("items").getRoutesAsStrings(false)){
            setItem(item, GUIConfigUtils.getItemFromString(document.getSection("items." + item)));
        }

        String[] types = "helmet;chestplate;leggings;boots".split(";");
        GUIItem emptyItem = GUIConfigUtils.getItemFromString(document.getSection("empty-item"), replacement);
        for(String type : types){
            // "item-ids.<slot>" gives the id in the item map where that slot's button goes.
            String itemId = document.getString("item-ids." + type);

            // This renderer is evaluated per viewer. It shows the costume's slot icon only when
            // the viewer has an open costume and that costume defines the slot.
            setItem(itemId, new GUIPerPlayerItem().setUpdate(true).setGuiPerPlayerItemResponse((player, playerReplacement) -> {
                if(costumeMap.containsKey(player)){
                    Costume costume = costumeMap.get(player);

                    if(costume.getItemIcons().containsKey(type)){
                        return costume.getItemIcons().get(type);
                    }else {
                        return emptyItem;
                    }
                }else {
                    return emptyItem;
                }
            }), (clicker, event) -> {
                // This click handler reads the costume the clicker opened the menu with.
                Costume costume = costumeMap.get(clicker);

                // Clicks on slots the costume does not define are ignored.
                if(costume.getItemIcons().containsKey(type)) {
                    if(costume.hasPermission(type, clicker)){
                        ItemStack stack = null;
                        // The clone of the costume's piece serves as the comparison value for the
                        // currently equipped item.
                        switch (type){
                            case "helmet":
                                stack = costume.getHelmet().clone();
                                break;
                            case "chestplate":
                                stack = costume.getChestplate().clone();
                                break;
                            case "leggings":
                                stack = costume.getLeggings().clone();
                                break;
                            case "boots":
                                stack = costume.getBoots().clone();
                                break;
                        }

                        WardrobePlayerData data = Main.getInstance().getWardrobe().getPlayerDataMap().get(clicker);
                        // The click toggles or swaps the piece. If the slot holds this costume's
                        // exact piece it is removed; otherwise this costume's piece is equipped.
                        // For example, wearing costume A's helmet and clicking B's helmet equips
                        // B, while clicking A's helmet again unequips it.
                        if(data.equipped(type)){
                            if(data.getEquippedItems().get(type).equals(stack)){
                                // UNEQUIP
                                data.unEquip(type);
                                clicker.sendMessage(Main.getInstance().getLanguageAPI().getMessage("costume.unequipped", clicker,
                                        new Replacement((player, string) -> string.replace("%name%", costume.getName()).replace("%type%", type))).toArray(new String[0]));
                            }else {
                                data.equip(type, costume);
                                clicker.sendMessage(Main.getInstance().getLanguageAPI().getMessage("costume.equipped", clicker,
                                        new Replacement((player, string) -> string.replace("%name%", costume.getName()).replace("%type%", type))).toArray(new String[0]));
                            }
                        }else {
                            data.equip(type, costume);
                            clicker.sendMessage(Main.getInstance().getLanguageAPI().getMessage("costume.equipped", clicker,
                                    new Replacement((player, string) -> string.replace("%name%", costume.getName()).replace("%type%", type))).toArray(new String[0]));
                        }
                    }else{
                        // A player without the slot permission gets the "costume.not-have"
                        // message.
                        clicker.sendMessage(Main.getInstance().getLanguageAPI().getMessage("costume.not-have", clicker, null).toArray(new String[0]));
                    }
                }
            });
        }
    }

    public void loadReplacement(){
        // This identity replacement returns every string unchanged.
        replacement = new Replacement((player, s) -> s);
    }

    @Override
    public Replacement onGuiUpdate(Player player) {
        return replacement;
    }

    @Override
    public void guiOpen(Player player) {
        open(replacement, player);
    }

    /**
     * The costume is stored before opening so the per-player slot buttons render it on the first
     * draw.
     */
    public void open(Player player, Costume costume){
        costumeMap.put(player, costume);
        open(replacement, player);
    }

    public Map<Player, Costume> getCostumeMap() {
        return costumeMap;
    }

    public Replacement getReplacement() {
        return replacement;
    }

    public void setCostumeMap(Map<Player, Costume> costumeMap) {
        this.costumeMap = costumeMap;
    }

    public void setReplacement(Replacement replacement) {
        this.replacement = replacement;
    }

}
