// Replacement for the maker's library, written from the plug-in's calls: a table's name, key column and other columns.
package eu.gs.gslibrary.storage.connect;

import java.util.ArrayList;
import java.util.List;

public class StorageTable {

    // Text is the only column type the plug-in needs.
    public enum StorageSQLType { STRING }

    private final String name;
    private final String keyColumn;
    private final List<String> columns = new ArrayList<>();

    public StorageTable(String name, String keyColumn) {
        this.name = name;
        this.keyColumn = keyColumn;
    }

    public StorageTable addColumn(StorageSQLType type, String column) {
        columns.add(column);
        return this;
    }

    public String getName() {
        return name;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public List<String> getColumns() {
        return columns;
    }
}
