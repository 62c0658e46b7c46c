// Replacement for the maker's library, written from the plug-in's calls: particles shown at a place every few ticks until deleted.
package eu.gs.gslibrary.particles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class ParticleEffect {

    private final Particle particle;
    private final int count;
    private final int period;
    private final Location location;
    private BukkitTask task;

    public ParticleEffect(Particle particle, int count, int period, Location location) {
        this.particle = particle;
        this.count = count;
        this.period = period;
        this.location = location;
    }

    public void start() {
        task = Bukkit.getScheduler().runTaskTimer(JavaPlugin.getProvidingPlugin(ParticleEffect.class),
                () -> location.getWorld().spawnParticle(particle, location, count), 0, period);
    }

    public void delete() {
        task.cancel();
    }
}
