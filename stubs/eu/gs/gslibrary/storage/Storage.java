// Replacement for the maker's library, written from the plug-in's calls: rows of one table, found by their key.
package eu.gs.gslibrary.storage;

public interface Storage {

    // The first column is the key; a row with the same key is replaced.
    void insert(String columns, Object[] values);

    String getString(String key, String column);

    void removeCondition(String key);

    Iterable<String> getConditions();
}
