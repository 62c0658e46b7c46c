/*
 * Persists placed pumpkins in a pumpkins table keyed by id, with player, type and location
 * columns. The backend is chosen by storage.type in the main configuration. Construction opens the
 * storage and loads every saved row into PumpkinCarving's playerData, which starts their
 * particles. createNewBlock and removeBlock update the table and playerData together as tagged
 * blocks are placed and broken.
 */
package cz.telmeria.gshalloween.pumpkin_carving;

import cz.telmeria.gshalloween.Main;

import dev.dejvokep.boostedyaml.YamlDocument;

import eu.gs.gslibrary.storage.Storage;
import eu.gs.gslibrary.storage.StorageAPI;
import eu.gs.gslibrary.storage.connect.StorageTable;
import eu.gs.gslibrary.utils.LocationUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PumpkinStorage {

    private StorageAPI storageAPI;
    private YamlDocument configuration;
    private Storage table;

    public PumpkinStorage(PumpkinCarving pumpkinCarving) {
        configuration = Main.getInstance().getConfiguration().getYamlDocument();
        try {
            storageAPI = new StorageAPI(Main.getInstance(),
                    configuration.getString("storage.type"),
                    configuration.getSection("storage.settings.file"),
                    configuration.getSection("storage.settings.mysql"),
                    configuration.getSection("storage.settings.json"),
                    new StorageTable[]{
                            new StorageTable("pumpkins", "id")
                                    .addColumn(StorageTable.StorageSQLType.STRING, "player")
                                    .addColumn(StorageTable.StorageSQLType.STRING, "type")
                                    .addColumn(StorageTable.StorageSQLType.STRING, "location"),
                    });
        } catch (Exception e) {
            // If storage setup fails, the plugin is disabled and the error is passed on, so the
            // start stops here with its cause.
            Bukkit.getPluginManager().disablePlugin(Main.getInstance());
            throw new IllegalStateException("Pumpkin storage could not be set up", e);
        }


        // Reaching this line means storageAPI was built, because a failure above rethrows.
        table = storageAPI.getStorage("pumpkins");

        // The PumpkinCarving instance is passed in because this runs during its construction.
        loadBlocks(pumpkinCarving);

    }

    public void createNewBlock(String id, Player player, String type, Location location) {
        // Column names are listed in the same order as the values. The location is stored as a
        // string that loadBlocks parses back.
        table.insert("id,player,type,location", new Object[]{
                id,
                player.getName(),
                type,
                LocationUtils.locationToString(location)
        });

        Pumpkin pumpkin = Main.getInstance().getPumpkinCarving().getPumpkins().get(type);
        // The owner name is read back from the row that was just inserted.
        Main.getInstance().getPumpkinCarving().getPlayerData().put(id, new PumpkinPlayerData(id,
                table.getString(id, "player"),
                pumpkin,
                location));
    }

    /**
     * Removes the stored row, then deletes the particle effects of the playerData entry with the
     * same id.
     */
    public void removeBlock(String id) {
        table.removeCondition(id);
        Main.getInstance().getPumpkinCarving().getPlayerData().get(id).delete();
    }

    public void loadBlocks(PumpkinCarving pumpkinCarving) {
        // Each condition is a row id. Its type must still exist under pumpkins, because
        // PumpkinPlayerData reads that pumpkin's section.
        for (String condition : table.getConditions()) {
            Location location = LocationUtils.getLocation(table.getString(condition, "location"));
            String type = table.getString(condition, "type");
            Pumpkin pumpkin = pumpkinCarving.getPumpkins().get(type);
            pumpkinCarving.getPlayerData().put(condition, new PumpkinPlayerData(condition,
                    table.getString(condition, "player"),
                    pumpkin,
                    location));
        }
    }

}
