// Replacement for the maker's library, written from the plug-in's calls: reads a particle section (particle, count, period).
package eu.gs.gslibrary.particles;

import dev.dejvokep.boostedyaml.block.implementation.Section;

import org.bukkit.Location;
import org.bukkit.Particle;

public class ParticleConfigUtils {

    public ParticleEffect getParticleEffect(Section section, Location location) {
        return new ParticleEffect(Particle.valueOf(section.getString("particle")), section.getInt("count", 1),
                section.getInt("period", 20), location);
    }
}
