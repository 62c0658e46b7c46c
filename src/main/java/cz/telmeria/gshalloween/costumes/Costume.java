/*
 * Models one wardrobe costume read from a config section. It holds a GUI icon, a colorized name
 * and description, up to four armor pieces, and one per-player GUI icon for each armor slot. The
 * constructor must fill the armor fields before calling updateIcon and loadItemIcons, because both
 * read them. The shared YAML document supplies settings used by every costume: the icon lore
 * template and the "have" and "nothave" sub-lore. CostumeSelectorGUI reads getItemIcons(),
 * hasPermission() and the armor getters to draw the slot buttons and equip pieces on click.
 */
package cz.telmeria.gshalloween.costumes;

import de.tr7zw.nbtapi.NBTItem;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.menu.GUIConfigUtils;
import eu.gs.gslibrary.menu.GUIItem;
import eu.gs.gslibrary.menu.GUINormalItem;
import eu.gs.gslibrary.menu.GUIPerPlayerItem;
import eu.gs.gslibrary.utils.Utils;
import eu.gs.gslibrary.utils.items.ItemSystem;
import eu.gs.gslibrary.utils.replacement.Replacement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Costume {

    private final String type;
    private YamlDocument document;
    private Section section;
    private GUINormalItem icon;
    private String name;
    private List<String> description;
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    /**
     * Keyed by slot name ("helmet", "chestplate", "leggings", "boots"). It only holds slots that
     * have both a configured item and a loaded stack, so its key set is how callers tell which
     * slots the costume fills.
     */
    private Map<String, GUIPerPlayerItem> itemIcons;

    public Costume(String type, YamlDocument document, Section section){
        this.type = type;
        this.document = document;
        this.section = section;

        itemIcons = new HashMap<>();

        // The icon section must produce a GUINormalItem, because the result is cast to it.
        this.icon = (GUINormalItem) GUIConfigUtils.getItemFromString(section.getSection("icon"));
        this.name = Utils.colorize(null, section.getString("name"));
        description = new ArrayList<>();
        for(String line : section.getStringList("description")){
            description.add(Utils.colorize(null, line));
        }

        // A slot is filled only when its key exists; the stack is read from "<slot>.item" and
        // tagged by applyNBT. Missing slots stay null.
        if(section.contains("helmet")) helmet = applyNBT(ItemSystem.itemFromConfig(section.getSection("helmet.item")));
        if(section.contains("chestplate")) chestplate = applyNBT(ItemSystem.itemFromConfig(section.getSection("chestplate.item")));
        if(section.contains("leggings")) leggings = applyNBT(ItemSystem.itemFromConfig(section.getSection("leggings.item")));
        if(section.contains("boots")) boots = applyNBT(ItemSystem.itemFromConfig(section.getSection("boots.item")));

        // Must run after the armor fields are set, because the replacement counts non-null pieces,
        // and loadItemIcons skips slots whose stack is null.
        updateIcon();
        loadItemIcons();
    }

    /**
     * Builds the icon lore from "settings.icon-lore", expanding the marker line into the
     * description. For example, ["&7Costume", "--description--", "&eItems: %items%"] with a
     * two-line description gives four lore lines.
     */
    public void updateIcon(){
        List<String> lore = new ArrayList<>();
        for(String line : document.getStringList("settings.icon-lore")){
            if(line.equals("--description--")){
                // The description lines were colorized in the constructor, so they are added as
                // they are instead of being colorized again.
                lore.addAll(description);
                continue;
            }

            lore.add(Utils.colorize(null, line));
        }
        icon.setLore(lore);
        // The pieces are counted each time the replacement runs, so a later setHelmet changes the
        // number shown. A costume with only a helmet and boots shows "%items%" as "2".
        icon.setReplacement(new Replacement((player, string) -> {
            int items = 0;
            if(helmet != null) items++;
            if(chestplate != null) items++;
            if(leggings != null) items++;
            if(boots != null) items++;

            return string.replace("%items%", items+"");
        }));
    }

    public void loadItemIcons(){
        // Slots are processed in the fixed order helmet, chestplate, leggings, boots.
        String[] items = "helmet;chestplate;leggings;boots".split(";");

        for(String item : items){
            GUIItem guiItem = null;
            ItemStack stack = null;
            switch (item){
                case "helmet":
                    if(section.contains("helmet.item")){
                        guiItem = GUIConfigUtils.getItemFromString(section.getSection("helmet.item"));
                    }
                    stack = this.helmet;
                    break;
                case "chestplate":
                    if(section.contains("chestplate.item")){
                        guiItem = GUIConfigUtils.getItemFromString(section.getSection("chestplate.item"));
                    }
                    stack = this.chestplate;
                    break;
                case "leggings":
                    if(section.contains("leggings.item")){
                        guiItem = GUIConfigUtils.getItemFromString(section.getSection("leggings.item"));
                    }
                    stack = this.leggings;
                    break;
                case "boots":
                    if(section.contains("boots.item")){
                        guiItem = GUIConfigUtils.getItemFromString(section.getSection("boots.item"));
                    }
                    stack = this.boots;
                    break;
            }

            // A slot lacking either its ".item" section or its loaded stack gets no entry, and
            // CostumeSelectorGUI then shows its empty item for that slot.
            if(guiItem == null || stack == null) continue;
            final GUIItem finalGuiItem = guiItem;

            // The response runs per viewer, so two players looking at the same costume can see
            // different sub-lore depending on their permissions.
            GUIPerPlayerItem playerItem = new GUIPerPlayerItem().setUpdate(true).setGuiPerPlayerItemResponse((player, replacement) -> {
                if(hasPermission(item, player)){
                    GUINormalItem guiNormalItem = (GUINormalItem) finalGuiItem;
                    // A clone is changed so the shared config item keeps its original lore.
                    // Changing the shared item would add the sub-lore again on every render.
                    guiNormalItem = (GUINormalItem) guiNormalItem.clone();

                    List<String> lore = new ArrayList<>();
                    lore.addAll(guiNormalItem.getLore());
                    for(String line : document.getStringList("settings.item-sublore.have")){
                        lore.add(Utils.colorize(null, line));
                    }

                    guiNormalItem.setLore(lore);
                    return guiNormalItem;
                }

                GUINormalItem guiNormalItem = (GUINormalItem) finalGuiItem;
                guiNormalItem = (GUINormalItem) guiNormalItem.clone();

                List<String> lore = new ArrayList<>();
                lore.addAll(guiNormalItem.getLore());
                for(String line : document.getStringList("settings.item-sublore.nothave")){
                    lore.add(Utils.colorize(null, line));
                }

                guiNormalItem.setLore(lore);
                return guiNormalItem;
            });

            itemIcons.put(item, playerItem);
        }

    }

    /**
     * A permission value of "none", in any letter case, lets everyone use the slot. Any other
     * value is checked as a Bukkit permission node.
     */
    public boolean hasPermission(String type, Player player){
        if(section.getString(type + ".permission").equalsIgnoreCase("none")) return true;

        return player.hasPermission(section.getString(type + ".permission"));
    }

    /**
     * Marks the stack with the boolean NBT key "gshalloween" and returns the item that NBTItem
     * produces.
     */
    public ItemStack applyNBT(ItemStack itemStack){
        NBTItem nbtItem = new NBTItem(itemStack);
        nbtItem.setBoolean("gshalloween", true);
        return nbtItem.getItem();
    }

    public String getType() {
        return type;
    }

    public YamlDocument getDocument() {
        return document;
    }

    public Section getSection() {
        return section;
    }

    public GUINormalItem getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public List<String> getDescription() {
        return description;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public Map<String, GUIPerPlayerItem> getItemIcons() {
        return itemIcons;
    }

    public void setDocument(YamlDocument document) {
        this.document = document;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public void setIcon(GUINormalItem icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }

    public void setItemIcons(Map<String, GUIPerPlayerItem> itemIcons) {
        this.itemIcons = itemIcons;
    }
}
