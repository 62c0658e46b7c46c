// Replacement for the maker's library, written from the plug-in's calls: a table kept in memory and written to a YAML or JSON file on every change.
package eu.gs.gslibrary.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.route.Route;

import eu.gs.gslibrary.storage.connect.StorageTable;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileStorage implements Storage {

    private static final Gson GSON = new Gson();

    private final File file;
    private final YamlDocument yaml;
    private Map<String, Map<String, String>> rows = new LinkedHashMap<>();

    public FileStorage(StorageTable table, File folder, boolean json) throws IOException {
        file = new File(folder, table.getName() + (json ? ".json" : ".yml"));
        if(json) {
            yaml = null;
            if(file.exists()) rows = GSON.fromJson(Files.readString(file.toPath()), new TypeToken<LinkedHashMap<String, Map<String, String>>>() {}.getType());
            return;
        }
        yaml = YamlDocument.create(file);
        for(Object key : yaml.getKeys()) {
            Map<String, String> row = new LinkedHashMap<>();
            for(String column : table.getColumns()) row.put(column, yaml.getString(Route.from(key, column)));
            rows.put(key.toString(), row);
        }
    }

    @Override
    public void insert(String columns, Object[] values) {
        String[] names = columns.split(",");
        Map<String, String> row = new LinkedHashMap<>();
        for(int i = 1; i < names.length; i++) row.put(names[i], String.valueOf(values[i]));
        rows.put(String.valueOf(values[0]), row);
        save();
    }

    @Override
    public String getString(String key, String column) {
        Map<String, String> row = rows.get(key);
        return row == null ? null : row.get(column);
    }

    @Override
    public void removeCondition(String key) {
        rows.remove(key);
        save();
    }

    @Override
    public Iterable<String> getConditions() {
        return new ArrayList<>(rows.keySet());
    }

    private void save() {
        try {
            if(yaml == null) {
                file.getParentFile().mkdirs();
                Files.writeString(file.toPath(), GSON.toJson(rows));
                return;
            }
            yaml.clear();
            rows.forEach((key, row) -> row.forEach((column, value) -> yaml.set(Route.from(key, column), value)));
            yaml.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
