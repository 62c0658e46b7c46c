/*
 * Central state for pumpkin carving, built from one YAML document. The constructor loads the
 * carvable block and tool lists, the optional custom tool and its recipe, and every pumpkin type.
 * Only then does it create PumpkinStorage, which loads saved placed pumpkins by type, and register
 * CarvingListeners. The listeners and storage share the maps here: pumpkins by type key,
 * playerData by placed-block id, and hpData holding each player's carving counters per block.
 */
package cz.telmeria.gshalloween.pumpkin_carving;

import com.cryptomorin.xseries.XMaterial;

import cz.telmeria.gshalloween.Main;

import de.tr7zw.nbtapi.NBTItem;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.utils.items.ItemSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class PumpkinCarving {

    private YamlDocument document;

    private Random random;
    private List<XMaterial> blocks;
    private List<XMaterial> normalItems;
    private ItemStack customItem;
    private Map<String, Pumpkin> pumpkins;
    /**
     * Keyed by the storage id of each placed pumpkin; values hold that block's running particle
     * effects.
     */
    private Map<String, PumpkinPlayerData> playerData;
    /**
     * Remaining hits per player and block; a block's entry is removed when its count reaches zero.
     */
    private Map<Player, Map<Block, Integer>> hpData;

    private PumpkinStorage pumpkinStorage;

    public PumpkinCarving(YamlDocument document) {
        this.document = document;

        random = new Random();
        blocks = new ArrayList<>();
        normalItems = new ArrayList<>();
        pumpkins = new HashMap<>();
        playerData = new HashMap<>();
        hpData = new HashMap<>();

        // Order matters: pumpkins must be loaded before PumpkinStorage is created, because its
        // loadBlocks resolves saved types through getPumpkins.
        load();
        loadCustomItem();
        loadPumpkins();

        pumpkinStorage = new PumpkinStorage(this);

        // register events

        Main.getInstance().getServer().getPluginManager().registerEvents(new CarvingListeners(), Main.getInstance());
    }

    public void load() {
        for (String blockName : document.getStringList("settings.blocks")) {
            // matchXMaterial returns an Optional, so an unknown name makes get() throw and stops
            // the load.
            blocks.add(XMaterial.matchXMaterial(blockName).get());
        }

        for (String normalItem : document.getStringList("settings.items.normal_items")) {
            normalItems.add(XMaterial.matchXMaterial(normalItem).get());
        }
    }

    public void loadCustomItem() {
        Section section = document.getSection("settings.items.custom_item");
        // If use is false, customItem stays null and CarvingListeners skips the NBT tool check.
        if(section.getBoolean("use")) {
            customItem = ItemSystem.itemFromConfig(document, "settings.items.custom_item.item");
            NBTItem nbtItem = new NBTItem(customItem);
            nbtItem.setBoolean("pumpkin_carving", true);
            customItem = nbtItem.getItem();

            if (section.getBoolean("crafting.use")) {
                // Any exception while building the recipe is caught and printed, and the recipe is
                // not registered.
                try {
                    if (customItem == null) return;

                    // The recipe's result is the tagged custom item, so crafted copies carry the
                    // pumpkin_carving tag.
                    ShapedRecipe shapedRecipe = new ShapedRecipe(customItem);
                    shapedRecipe.shape(section.getStringList("crafting.shape").toArray(new String[] {}));

                    for (String s : section.getSection("crafting.ingredients").getRoutesAsStrings(false)) {
                        // The first character of each ingredient key is the symbol used in the
                        // shape. For example, key P with value PUMPKIN makes every P in the shape
                        // rows a pumpkin.
                        shapedRecipe.setIngredient(s.charAt(0), XMaterial.matchXMaterial(section.getString("crafting.ingredients." + s)).get().parseMaterial());
                    }

                    Main.getInstance().getServer().addRecipe(shapedRecipe);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void loadPumpkins() {
        for (String id : document.getSection("pumpkins").getRoutesAsStrings(false)) {
            pumpkins.put(id, new Pumpkin(id, document.getSection("pumpkins." + id), this));
        }
    }

    /**
     * Each pumpkin is added as many times as its chance. With weights 50 and 10 the list has 60
     * entries, so the first is picked 50 times in 60. If the pumpkins map is empty or every chance
     * is 0 or less, the list is empty and nextInt(0) throws IllegalArgumentException.
     */
    public Pumpkin getRandomPumpkin() {
        // random with chances
        List<Pumpkin> list = new ArrayList<>();
        for (Pumpkin pumpkin : pumpkins.values()) {
            for (int i = 0; i < pumpkin.getChance(); i++) {
                list.add(pumpkin);
            }
        }
        return list.get(random.nextInt(list.size()));
    }

    public YamlDocument getDocument() {
        return document;
    }

    public Random getRandom() {
        return random;
    }

    public List<XMaterial> getBlocks() {
        return blocks;
    }

    public List<XMaterial> getNormalItems() {
        return normalItems;
    }

    public ItemStack getCustomItem() {
        return customItem;
    }

    public Map<String, Pumpkin> getPumpkins() {
        return pumpkins;
    }

    public Map<String, PumpkinPlayerData> getPlayerData() {
        return playerData;
    }

    public Map<Player, Map<Block, Integer>> getHpData() {
        return hpData;
    }

    public PumpkinStorage getPumpkinStorage() {
        return pumpkinStorage;
    }
}
