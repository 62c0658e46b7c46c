/*
 * Holds one pumpkin type read from its pumpkins.<type> config section: display name, drop weight,
 * whether it may be placed, drop actions and item. The item gets NBT tags with its type key and
 * placeable flag. CarvingListeners reads these tags on placement to link a placed block back to
 * this type.
 */
package cz.telmeria.gshalloween.pumpkin_carving;

import de.tr7zw.nbtapi.NBTItem;

import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.utils.items.ItemSystem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class Pumpkin {

    private PumpkinCarving pumpkinCarving;

    private Section section;

    private String type;
    private String name;
    private int chance;
    private List<Section> actions;
    private ItemStack item;
    private boolean allowPlace;

    public Pumpkin(String type, Section section, PumpkinCarving pumpkinCarving) {
        this.section = section;
        this.pumpkinCarving = pumpkinCarving;
        this.type = type;

        name = section.getString("name");
        // Defaults to 50. It is used as a relative weight by getRandomPumpkin, not as a
        // percentage.
        chance = section.getInt("drop_chance", 50);
        actions = new ArrayList<>();
        allowPlace = section.getBoolean("allow_place", false);
        // The item is read by path from the whole document, so type must equal the key under
        // pumpkins.
        item = ItemSystem.itemFromConfig(pumpkinCarving.getDocument(), "pumpkins." + type + ".item");

        NBTItem nbtItem = new NBTItem(item);
        nbtItem.setString("pumpkin_carving_head", type);
        nbtItem.setBoolean("pumpkin_carving_placeable", allowPlace);
        // getItem on the wrapper returns the tagged stack, which replaces the untagged one.
        item = nbtItem.getItem();

        // Each child key under drop_actions adds its subsection as one action; without
        // drop_actions the list stays empty.
        if (section.contains("drop_actions")) {
            for (String s : section.getSection("drop_actions").getRoutesAsStrings(false)) {
                actions.add(section.getSection("drop_actions." + s));
            }
        }
    }

    public PumpkinCarving getPumpkinCarving() {
        return pumpkinCarving;
    }

    public Section getSection() {
        return section;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getChance() {
        return chance;
    }

    public List<Section> getActions() {
        return actions;
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean isAllowPlace() {
        return allowPlace;
    }
}
