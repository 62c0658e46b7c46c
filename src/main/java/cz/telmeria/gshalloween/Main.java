/*
 * Serves as the plugin's entry point and holds every feature object. onEnable first publishes the
 * static instance, because other classes reach state through Main.getInstance(). It then loads
 * config.yml and the language setup. Next it creates the pumpkin carving, jump scare and wardrobe
 * features, each only when its config flag is true, and leaves the field null otherwise. Commands
 * is built last, so its null checks see which features exist. onDisable releases the updater,
 * removes particle effects held in pumpkin player data, and unloads the wardrobe.
 */
package cz.telmeria.gshalloween;

import cz.telmeria.gshalloween.costumes.Wardrobe;
import cz.telmeria.gshalloween.jumpscares.JumpScare;
import cz.telmeria.gshalloween.pumpkin_carving.PumpkinCarving;
import cz.telmeria.gshalloween.pumpkin_carving.PumpkinPlayerData;

import eu.gs.gslibrary.language.LanguageAPI;
import eu.gs.gslibrary.particles.ParticleEffect;
import eu.gs.gslibrary.utils.Metrics;
import eu.gs.gslibrary.utils.config.Config;
import eu.gs.gslibrary.utils.updater.PluginUpdater;

import java.io.IOException;
import java.util.ArrayList;

import lombok.SneakyThrows;

import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    private static Main instance;

    private LanguageAPI languageAPI;
    private Config configuration;
    private PluginUpdater pluginUpdater;
    private PumpkinCarving pumpkinCarving;
    private JumpScare jumpScare;
    private Wardrobe wardrobe;

    /**
     * Lombok's SneakyThrows lets checked exceptions from the config loading below leave onEnable
     * without a throws clause.
     */
    @SneakyThrows
    @Override
    public void onEnable() {
        // Set first, because Commands, CostumesGUI and the feature constructors call
        // Main.getInstance() while onEnable is still running.
        instance = this;

        pluginUpdater = new PluginUpdater(3001, this);

        // The configuration must be loaded before the language, because loadLanguage reads its
        // "language" key.
        loadConfiguration();
        loadLanguage();

        // Each feature is created only when its flag is true; otherwise its field stays null, and
        // Commands and onDisable check for that.
        if(configuration.getYamlDocument().getBoolean("addons.pumpkin_carving")){
            Config config = new Config(this, "", "pumpkin_carving", getResource("pumpkin_carving.yml"))
                    .setUpdate(false);
            config.loadIfNotExist();

            pumpkinCarving = new PumpkinCarving(config.getYamlDocument());
        }

        if(configuration.getYamlDocument().getBoolean("addons.jumpscares.use")){
            jumpScare = new JumpScare();
        }

        if(configuration.getYamlDocument().getBoolean("addons.costumes")) {
            Config config = new Config(this, "", "costumes", getResource("costumes.yml"))
                    .setUpdate(false);
            config.loadIfNotExist();

            wardrobe = new Wardrobe(config.getYamlDocument());
        }

        // Created after all features so its constructor sees the final set of non-null features.
        new Commands();

        int pluginId = 16626;
        Metrics metrics = new Metrics(this, pluginId);

        pluginUpdater.sendLoadMessage();
    }

    @Override
    public void onDisable() {
        pluginUpdater.unload();

        // Null when pumpkin carving was turned off, so the particle loop runs only when the
        // feature exists.
        if(pumpkinCarving != null) {
            for (PumpkinPlayerData playerData : pumpkinCarving.getPlayerData().values()) {
                for (ParticleEffect effect : playerData.getParticleEffects()) {
                    effect.delete();
                }
            }
        }

        // Null when costumes were turned off in config.yml.
        if(wardrobe != null) {
            wardrobe.unload();
        }
    }

    public void loadLanguage(){
        languageAPI = new LanguageAPI(this);
        languageAPI.addLanguage("en_GB");
        languageAPI.addLanguage("cs_CZ");
        // The first argument is the configured name. The fallback is the name of whichever
        // language getLanguages().values() yields first.
        languageAPI.setActiveLanguage(configuration.getYamlDocument().getString("language"),
                new ArrayList<>(languageAPI.getLanguages().values()).get(0).getName());
    }

    public void loadConfiguration(){
        // An IOException is caught and printed here instead of aborting onEnable.
        try {
            configuration = new Config(this, "", "config", getResource("config.yml"));
            configuration.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until onEnable has run.
     */
    public static Main getInstance(){
        return instance;
    }

    public LanguageAPI getLanguageAPI() {
        return languageAPI;
    }

    public Config getConfiguration() {
        return configuration;
    }

    public PluginUpdater getPluginUpdater() {
        return pluginUpdater;
    }

    public PumpkinCarving getPumpkinCarving() {
        return pumpkinCarving;
    }

    public JumpScare getJumpScare() {
        return jumpScare;
    }

    public Wardrobe getWardrobe() {
        return wardrobe;
    }
}
