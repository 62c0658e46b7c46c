// Replacement for the maker's library, written from the plug-in's calls: a YAML file in the data folder, written from the bundled copy.
package eu.gs.gslibrary.utils.config;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.settings.loader.LoaderSettings;
import dev.dejvokep.boostedyaml.settings.updater.UpdaterSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.plugin.java.JavaPlugin;

public class Config {

    private final File file;
    private final InputStream defaults;
    private boolean update = true;
    private YamlDocument yamlDocument;

    public Config(JavaPlugin plugin, String folder, String name, InputStream defaults) {
        file = new File(new File(plugin.getDataFolder(), folder), name + ".yml");
        this.defaults = defaults;
    }

    public Config setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    // A missing file is written from the bundled one; with update on, keys the bundled one has gained are added
    // and saved, while the user's own keys are kept.
    public void load() throws IOException {
        yamlDocument = YamlDocument.create(file, defaults, LoaderSettings.builder().setAutoUpdate(update).build(),
                UpdaterSettings.builder().setKeepAll(true).build());
    }

    public void loadIfNotExist() throws IOException {
        load();
    }

    public YamlDocument getYamlDocument() {
        return yamlDocument;
    }
}
