// Replacement for the maker's library, written from the plug-in's calls: reads menu titles, items and page buttons from config.
package eu.gs.gslibrary.menu;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.utils.items.ItemSystem;
import eu.gs.gslibrary.utils.replacement.Replacement;

public final class GUIConfigUtils {

    private GUIConfigUtils() {
    }

    public static void loadGuiDataFromConfig(GUI gui, YamlDocument document) {
        gui.setTitle(document.getString("title"));
    }

    public static GUIItem getItemFromString(Section section) {
        return new GUINormalItem(ItemSystem.itemFromConfig(section));
    }

    public static GUIItem getItemFromString(Section section, Replacement replacement) {
        GUINormalItem item = new GUINormalItem(ItemSystem.itemFromConfig(section));
        item.setReplacement(replacement);
        return item;
    }

    // Each button shows only while the page it turns to exists.
    public static void loadItemsToPagination(Section section, Replacement replacement, GUIPagination pagination) {
        for(String key : new String[]{"next", "previous"}) {
            int step = key.equals("next") ? 1 : -1;
            GUIItem button = getItemFromString(section.getSection(key), replacement);
            pagination.getGui().setItem(section.getString(key + ".symbol"), new GUIPerPlayerItem().setUpdate(true)
                    .setGuiPerPlayerItemResponse((player, r) -> pagination.hasPage(player, pagination.getPage(player) + step) ? button : null),
                    (clicker, event) -> {
                int page = pagination.getPage(clicker) + step;
                if(pagination.hasPage(clicker, page)) pagination.setPage(clicker, page);
            });
        }
    }
}
