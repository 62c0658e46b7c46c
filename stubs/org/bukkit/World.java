// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): a flat world, solid up to y 63, whose changed blocks are kept by position.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final Map<Block, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private int particles;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Block getHighestBlockAt(int x, int z) {
        int y = 319;
        while(y > -64 && getType(getBlockAt(x, y, z)) == Material.AIR) y--;
        return getBlockAt(x, y, z);
    }

    public Material getType(Block block) {
        return blocks.getOrDefault(block, block.getY() <= 63 ? Material.GRASS_BLOCK : Material.AIR);
    }

    public void setType(Block block, Material type) {
        blocks.put(block, type);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case ARMOR_STAND -> new ArmorStand(location);
            case WOLF -> new Wolf(location);
            case ENDERMAN -> new Enderman(location);
            default -> new Mob(type, location);
        };
        entities.add(entity);
        return entity;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        Item drop = new Item(location, item.clone());
        entities.add(drop);
        Bukkit.getServer().log("[" + name + "] " + item + " dropped at " + location);
        return drop;
    }

    public void strikeLightningEffect(Location location) {
        Bukkit.getServer().log("[" + name + "] lightning effect at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        // Nothing is shown; this stub only adds to a count, where a real world sends the particles
        // to nearby players.
        particles += count;
    }

    /**
     * Stand-in only: how many particles have been shown in this world so far.
     */
    public int getParticleCount() {
        return particles;
    }

    public List<Entity> getEntities() {
        // The world's own list is returned, so changing it changes the world; Bukkit returns a
        // fresh list each time.
        return entities;
    }
}
