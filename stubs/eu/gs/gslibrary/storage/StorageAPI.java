// Replacement for the maker's library, written from the plug-in's calls: opens each table in the configured storage (file, json or mysql).
package eu.gs.gslibrary.storage;

import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.storage.connect.StorageTable;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class StorageAPI {

    private final Map<String, Storage> storages = new HashMap<>();

    public StorageAPI(JavaPlugin plugin, String type, Section file, Section mysql, Section json, StorageTable[] tables) throws IOException, SQLException {
        Connection connection = null;
        if("mysql".equals(type)) {
            connection = DriverManager.getConnection("jdbc:mariadb://" + mysql.getString("host") + ":" + mysql.getInt("port") + "/"
                    + mysql.getString("database"), mysql.getString("user"), mysql.getString("password"));
        } else if(!"file".equals(type) && !"json".equals(type)) {
            throw new IllegalArgumentException("Unknown storage type: " + type);
        }
        for(StorageTable table : tables) {
            storages.put(table.getName(), connection != null ? new SqlStorage(table, connection)
                    : new FileStorage(table, new File(plugin.getDataFolder(), ("json".equals(type) ? json : file).getString("folder")), "json".equals(type)));
        }
    }

    public Storage getStorage(String table) {
        return storages.get(table);
    }
}
