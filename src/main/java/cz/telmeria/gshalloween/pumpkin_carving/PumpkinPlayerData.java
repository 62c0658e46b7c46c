/*
 * Represents one placed carved pumpkin: its storage id, owner name, pumpkin type and block
 * location. Building it immediately creates and starts one particle effect for each entry under
 * the pumpkin's particles section. delete calls delete on every effect it started. PumpkinStorage
 * creates these objects when loading and on placement, and PumpkinCarving keeps them in playerData
 * by id.
 */
package cz.telmeria.gshalloween.pumpkin_carving;

import dev.dejvokep.boostedyaml.block.implementation.Section;

import eu.gs.gslibrary.particles.ParticleConfigUtils;
import eu.gs.gslibrary.particles.ParticleEffect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class PumpkinPlayerData {

    private String id;
    private String player;
    private Pumpkin pumpkin;
    private Location location;

    private List<ParticleEffect> particleEffects;

    public PumpkinPlayerData(String id, String player, Pumpkin pumpkin, Location location) {
        this.id = id;
        this.player = player;
        this.pumpkin = pumpkin;
        this.location = location;

        particleEffects = new ArrayList<>();

        loadParticles();
    }

    public void loadParticles() {
        Section section = pumpkin.getSection();

        // Each child route under particles becomes one effect. The pumpkin's section is read
        // directly, so its particles setting applies to every placed block of that type.
        for (String particle : section.getSection("particles").getRoutesAsStrings(false)) {
            // Adding 0.5 on each axis moves the origin from the block's corner to its centre. For
            // example, block (10, 64, -3) gives (10.5, 64.5, -2.5).
            ParticleEffect particleEffect = new ParticleConfigUtils().getParticleEffect(section.getSection("particles." + particle), location.clone().add(0.5, 0.5, 0.5));
            particleEffects.add(particleEffect);
            particleEffect.start();
        }
    }

    public void delete() {
        for (ParticleEffect pe : particleEffects) {
            pe.delete();
        }
    }

    public String getId() {
        return id;
    }

    public String getPlayer() {
        return player;
    }

    public Pumpkin getPumpkin() {
        return pumpkin;
    }

    public Location getLocation() {
        return location;
    }

    public List<ParticleEffect> getParticleEffects() {
        return particleEffects;
    }
}
