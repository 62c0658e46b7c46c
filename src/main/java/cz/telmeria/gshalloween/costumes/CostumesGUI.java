/*
 * Provides the paged wardrobe menu that lists every costume. Its pagination builds each player's
 * item list from the wardrobe's costume map whenever the page updates, so the list follows the
 * map's current contents. Clicking a costume icon opens the CostumeSelectorGUI for that costume.
 * The constructor loads layout and decorative items from the document, sets up the pagination,
 * then loads "costumes_selector.yml" and creates the selector that the icon clicks use.
 */
package cz.telmeria.gshalloween.costumes;

import cz.telmeria.gshalloween.Main;

import dev.dejvokep.boostedyaml.YamlDocument;

import eu.gs.gslibrary.menu.GUI;
import eu.gs.gslibrary.menu.GUIConfigUtils;
import eu.gs.gslibrary.menu.GUIItem;
import eu.gs.gslibrary.menu.GUIItemMap;
import eu.gs.gslibrary.menu.GUIPagination;
import eu.gs.gslibrary.utils.config.Config;
import eu.gs.gslibrary.utils.replacement.Replacement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class CostumesGUI extends GUI {

    private Replacement replacement;
    private CostumeSelectorGUI costumeSelectorGUI;

    public CostumesGUI(String type, YamlDocument document, Wardrobe wardrobe) throws IOException {
        super(type, new GUIItemMap(document.getStringList("item-map").toArray(new String[0])));
        loadReplacement();

        GUIConfigUtils.loadGuiDataFromConfig(this, document);
        for(String item : document.getSection("items").getRoutesAsStrings(false)){
            setItem(item, GUIConfigUtils.getItemFromString(document.getSection("items." + item)));
        }

        // The pagination fills the item-map id given by "item-id". setUpdate(true) together with
        // the per-player callback rebuilds the list on each update.
        GUIPagination pagination = new GUIPagination("pag", document.getString("item-id"), this).setUpdate(true)
                .setPerPlayerPagination((player, guiPagination) -> {
            List<GUIItem> normalItems = new ArrayList<>();

            for(Costume costume : wardrobe.getCostumeMap().values()){
                // The costume's icon instance is reused by every player's page, so its response
                // opens the selector for the player who clicked.
                normalItems.add(costume.getIcon().setResponse((clicker, event) -> {
                    // The field is read when the icon is clicked, by which time the constructor
                    // has assigned it below.
                    costumeSelectorGUI.open(clicker, costume);
                }));
            }

            return normalItems;
        });
        // Adds the pagination's extra items, from the "pagination" section, using the identity
        // replacement.
        GUIConfigUtils.loadItemsToPagination(document.getSection("pagination"), replacement, pagination);
        addPagination(pagination);

        // The selector layout lives in its own file, built from the bundled
        // "costumes_selector.yml" resource with updating turned off.
        Config config = new Config(Main.getInstance(), "", "costumes_selector", Main.getInstance().getResource("costumes_selector.yml"))
                .setUpdate(false);
        config.loadIfNotExist();

        costumeSelectorGUI = new CostumeSelectorGUI(config.getYamlDocument());
    }

    public void loadReplacement(){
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

}
