// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the block faces that the plug-in uses.
package org.bukkit.block;

public enum BlockFace {
    UP(0, 1, 0);

    private final int modX;
    private final int modY;
    private final int modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }

    public int getModX() {
        return modX;
    }

    public int getModY() {
        return modY;
    }

    public int getModZ() {
        return modZ;
    }
}
