// Stand-in for the Bukkit/Spigot API (the Minecraft server is not to be had here): an entity with a location, passengers, a vehicle and the flags the plug-in sets.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;
import org.spigotmc.event.entity.EntityDismountEvent;

public class Entity {

    private final EntityType type;
    private Location location;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private boolean removed;
    private boolean gravity = true;
    private String customName;
    private boolean customNameVisible;
    private boolean persistent;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /**
     * Passengers of a removed vehicle are let off through a dismount event, as on a server. An entity removed
     * already stays as it is.
     */
    public void remove() {
        if(removed) return;
        removed = true;
        getWorld().getEntities().remove(this);
        for(Entity passenger : new ArrayList<>(passengers)) {
            Bukkit.getPluginManager().callEvent(new EntityDismountEvent(passenger, this));
            removePassenger(passenger);
        }
        if(vehicle != null) vehicle.removePassenger(this);
    }

    public boolean addPassenger(Entity passenger) {
        passenger.vehicle = this;
        return passengers.add(passenger);
    }

    public boolean removePassenger(Entity passenger) {
        passenger.vehicle = null;
        return passengers.remove(passenger);
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}
