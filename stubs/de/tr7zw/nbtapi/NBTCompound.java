// Replacement for the NBT library, written from the plug-in's calls (it works through server internals the stand-in lacks): string tags kept per block position.
package de.tr7zw.nbtapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class NBTCompound {

    // Shared by every compound, so a later one for the same block sees the tags; only blocks with tags are kept.
    private static final Map<Block, Map<String, String>> TAGS = new HashMap<>();

    private final Block block;

    NBTCompound(Block block) {
        this.block = block;
    }

    public void setString(String key, String value) {
        TAGS.computeIfAbsent(block, b -> new HashMap<>()).put(key, value);
    }

    public boolean hasKey(String key) {
        return TAGS.containsKey(block) && TAGS.get(block).containsKey(key);
    }

    public String getString(String key) {
        return hasKey(key) ? TAGS.get(block).get(key) : null;
    }

    public void clearNBT() {
        TAGS.remove(block);
    }
}
