// Replacement for the maker's library, written from the plug-in's calls: a menu item chosen for each viewing player.
package eu.gs.gslibrary.menu;

import eu.gs.gslibrary.utils.replacement.Replacement;

import org.bukkit.entity.Player;

public class GUIPerPlayerItem implements GUIItem {

    public interface Response {
        GUIItem get(Player player, Replacement replacement);
    }

    private boolean update;
    private Response guiPerPlayerItemResponse;

    @Override
    public boolean isUpdate() {
        return update;
    }

    public GUIPerPlayerItem setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    public Response getGuiPerPlayerItemResponse() {
        return guiPerPlayerItemResponse;
    }

    public GUIPerPlayerItem setGuiPerPlayerItemResponse(Response guiPerPlayerItemResponse) {
        this.guiPerPlayerItemResponse = guiPerPlayerItemResponse;
        return this;
    }
}
