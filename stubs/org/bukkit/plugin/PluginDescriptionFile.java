// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the name, version and main class read from plugin.yml.
package org.bukkit.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PluginDescriptionFile {

    private final Map<String, String> values = new HashMap<>();

    public PluginDescriptionFile(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        for(String line = reader.readLine(); line != null; line = reader.readLine()) {
            int colon = line.indexOf(':');
            if(colon > 0) values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim().replace("'", ""));
        }
    }

    public String getName() {
        return values.get("name");
    }

    public String getVersion() {
        return values.get("version");
    }

    public String getMain() {
        return values.get("main");
    }
}
