// Replacement for the maker's library, written from the plug-in's calls: a table in a MySQL/MariaDB database.
package eu.gs.gslibrary.storage;

import eu.gs.gslibrary.storage.connect.StorageTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

// Table and column names come from the plug-in's own table definitions; every value is a statement parameter.
public class SqlStorage implements Storage {

    private final StorageTable table;
    private final Connection connection;

    public SqlStorage(StorageTable table, Connection connection) {
        this.table = table;
        this.connection = connection;
        query("CREATE TABLE IF NOT EXISTS " + table.getName() + " (" + table.getKeyColumn() + " VARCHAR(255) PRIMARY KEY"
                + table.getColumns().stream().map(column -> ", " + column + " TEXT").collect(Collectors.joining()) + ")");
    }

    @Override
    public void insert(String columns, Object[] values) {
        query("REPLACE INTO " + table.getName() + " (" + columns + ") VALUES (?" + ",?".repeat(values.length - 1) + ")", values);
    }

    @Override
    public String getString(String key, String column) {
        List<String> found = query("SELECT " + column + " FROM " + table.getName() + " WHERE " + table.getKeyColumn() + " = ?", key);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void removeCondition(String key) {
        query("DELETE FROM " + table.getName() + " WHERE " + table.getKeyColumn() + " = ?", key);
    }

    @Override
    public Iterable<String> getConditions() {
        return query("SELECT " + table.getKeyColumn() + " FROM " + table.getName());
    }

    // Returns the first column of each result row; statements without results give an empty list.
    private List<String> query(String sql, Object... values) {
        try(PreparedStatement statement = connection.prepareStatement(sql)) {
            for(int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
            List<String> found = new ArrayList<>();
            if(!statement.execute()) return found;
            ResultSet result = statement.getResultSet();
            while(result.next()) found.add(result.getString(1));
            return found;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
