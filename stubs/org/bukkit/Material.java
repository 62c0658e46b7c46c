// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): the materials that the plug-in and its bundled files use.
package org.bukkit;

public enum Material {
    AIR(false), GRASS_BLOCK(true), STONE(true), WATER(false), LAVA(false), PUMPKIN(true), CARVED_PUMPKIN(true),
    JACK_O_LANTERN(true), PUMPKIN_SEEDS(false), SHEARS(false), IRON_AXE(false), IRON_INGOT(false), STICK(false),
    LEATHER_HELMET(false), LEATHER_CHESTPLATE(false), LEATHER_LEGGINGS(false), LEATHER_BOOTS(false),
    CHAINMAIL_HELMET(false), CHAINMAIL_CHESTPLATE(false), CHAINMAIL_LEGGINGS(false), BONE(false),
    ROTTEN_FLESH(false), BLACK_STAINED_GLASS_PANE(false), ARROW(false), BARRIER(true);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    /**
     * XSeries looks materials up by name; an unknown one gives null.
     */
    public static Material getMaterial(String name) {
        for(Material material : values()) {
            if(material.name().equals(name)) return material;
        }
        return null;
    }
}
