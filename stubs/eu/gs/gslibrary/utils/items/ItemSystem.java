// Replacement for the maker's library, written from the plug-in's calls: builds an item from a config section (material, amount, name, lore).
package eu.gs.gslibrary.utils.items;

import com.cryptomorin.xseries.XMaterial;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.utils.Utils;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemSystem {

    public static ItemStack itemFromConfig(YamlDocument document, String route) {
        return itemFromConfig(document.getSection(route));
    }

    public static ItemStack itemFromConfig(Section section) {
        ItemStack item = new ItemStack(XMaterial.matchXMaterial(section.getString("material")).get().parseMaterial(), section.getInt("amount", 1));
        ItemMeta meta = item.getItemMeta();
        if(section.contains("name")) meta.setDisplayName(Utils.colorize(null, section.getString("name")));
        if(section.contains("lore")) meta.setLore(section.getStringList("lore").stream().map(line -> Utils.colorize(null, line)).toList());
        item.setItemMeta(meta);
        return item;
    }
}
