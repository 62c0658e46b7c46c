// Replacement for the maker's library, written from the plug-in's calls: one loaded language file.
package eu.gs.gslibrary.language;

import dev.dejvokep.boostedyaml.YamlDocument;

public record Language(String name, YamlDocument document) {

    public String getName() {
        return name;
    }
}
