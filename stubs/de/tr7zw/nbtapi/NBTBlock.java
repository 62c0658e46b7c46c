// Replacement for the NBT library, written from the plug-in's calls (it works through server internals the stand-in lacks): the tags of a block position.
package de.tr7zw.nbtapi;

import org.bukkit.block.Block;

public class NBTBlock {

    private final Block block;

    public NBTBlock(Block block) {
        this.block = block;
    }

    public NBTCompound getData() {
        return new NBTCompound(block);
    }
}
