// Replacement for the maker's library, written from the plug-in's calls: language files and the messages of the active one.
package eu.gs.gslibrary.language;

import dev.dejvokep.boostedyaml.YamlDocument;

import eu.gs.gslibrary.utils.Utils;
import eu.gs.gslibrary.utils.config.Config;
import eu.gs.gslibrary.utils.replacement.Replacement;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LanguageAPI {

    private final JavaPlugin plugin;
    // Kept in the order added, so the plug-in can take the first one as the fallback.
    private final Map<String, Language> languages = new LinkedHashMap<>();
    private Language activeLanguage;

    public LanguageAPI(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void addLanguage(String name) {
        Config config = new Config(plugin, "languages", name, plugin.getResource("languages/" + name + ".yml"));
        try {
            config.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        languages.put(name, new Language(name, config.getYamlDocument()));
    }

    public void setActiveLanguage(String name, String fallback) {
        activeLanguage = languages.getOrDefault(name, languages.get(fallback));
    }

    public Map<String, Language> getLanguages() {
        return languages;
    }

    // A key holds one line or a list of them; a missing key shows as its name.
    public List<String> getMessage(String key, Player player, Replacement replacement) {
        YamlDocument document = activeLanguage.document();
        List<String> lines = document.isList(key) ? document.getStringList(key) : List.of(document.getString(key, key));
        List<String> messages = new ArrayList<>();
        for(String line : lines) {
            // Replaced first, so colour codes in the inserted text count too.
            messages.add(Utils.colorize(player, replacement == null ? line : replacement.apply(player, line)));
        }
        return messages;
    }

    public List<String> getColoredStringList(String key, Player player) {
        return getMessage(key, player, null);
    }
}
