/*
 * Reads the jump-scare interval and the list of skipped worlds from the plugin's YAML
 * configuration. It registers eight named scare implementations in a map and starts a repeating
 * task that plays one randomly chosen scare to each online player. Every public play method first
 * skips players whose current world name is in the disabled list, then looks up a scare by its map
 * key and calls its play method. The getters return the fields themselves, so a caller's changes
 * to the map affect later plays.
 */
package cz.telmeria.gshalloween.jumpscares;

import cz.telmeria.gshalloween.Main;
import cz.telmeria.gshalloween.jumpscares.types.Creeper;
import cz.telmeria.gshalloween.jumpscares.types.Enderman;
import cz.telmeria.gshalloween.jumpscares.types.Launch;
import cz.telmeria.gshalloween.jumpscares.types.Mobs;
import cz.telmeria.gshalloween.jumpscares.types.PumpkinHead;
import cz.telmeria.gshalloween.jumpscares.types.RandomRotation;
import cz.telmeria.gshalloween.jumpscares.types.Spinning;
import cz.telmeria.gshalloween.jumpscares.types.Wolfs;

import dev.dejvokep.boostedyaml.YamlDocument;

import eu.gs.gslibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class JumpScare {

    private Map<String, JumpScareExtender> jumpScares;
    private Random random;
    private int automaticTime;

    private List<String> disabledWorlds;

    public JumpScare() {
        this.jumpScares = new HashMap<>();
        this.random = new Random();
        YamlDocument document = Main.getInstance().getConfiguration().getYamlDocument();
        // The decoded interval is multiplied by 20, and startTask uses the result in server ticks
        // as both the first delay and the period. For example, a decoded value of 300 gives 6000
        // ticks.
        automaticTime = TimeUtils.decodeTime(document.getString("addons.jumpscares.interval", "5m")) * 20;

        // World names are matched exactly by List.contains, including case. The default empty list
        // disables no world.
        disabledWorlds = document.getStringList("addons.jumpscares.disabled_worlds", new ArrayList<>());

        // load fills the map before the timer first fires. Each random pick calls nextInt with the
        // map size, and nextInt(0) throws IllegalArgumentException.
        load();
        startTask();
    }

    /**
     * The keys are the names the play-specific methods accept. Putting a key again replaces its
     * instance.
     */
    public void load(){
        jumpScares.put("pumpkin_head", new PumpkinHead());
        jumpScares.put("launch", new Launch());
        jumpScares.put("creeper", new Creeper());
        jumpScares.put("wolfs", new Wolfs());
        jumpScares.put("mobs", new Mobs());
        jumpScares.put("spinning", new Spinning());
        jumpScares.put("random", new RandomRotation());
        jumpScares.put("enderman", new Enderman());
    }

    /**
     * runTaskTimer runs the task on the main server thread, so each run uses the Bukkit player and
     * world API from that thread. The task is not cancelled anywhere in this class.
     */
    public void startTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                playRandomToAll();
            }
        }.runTaskTimer(Main.getInstance(), automaticTime, automaticTime);
    }

    public void playRandomToAll(){
        for(Player player : Bukkit.getOnlinePlayers()){
            if(disabledWorlds.contains(player.getWorld().getName()))
                continue;
            // Picks a uniform index into a snapshot of the keys. With eight entries, nextInt(8)
            // returns 0 to 7. A fresh draw is made for each player, so players can get different
            // scares. HashMap key order is unspecified, but every key stays equally likely.
            String type = jumpScares.keySet().toArray(new String[0])[random.nextInt(jumpScares.size())];
            play(player, type);
        }
    }

    /**
     * scareName must be a registered key. An unknown name makes play throw NullPointerException on
     * the first player outside a disabled world, which stops the loop for the remaining players.
     */
    public void playSpecificToAll(String scareName){
        for(Player player : Bukkit.getOnlinePlayers()){
            if(disabledWorlds.contains(player.getWorld().getName()))
                continue;
            play(player, scareName);
        }
    }

    public void playRandomToPlayer(Player player) {
        if(disabledWorlds.contains(player.getWorld().getName()))
            return;
        // Uses the same uniform draw over the map's keys as playRandomToAll, for a single player.
        String type = jumpScares.keySet().toArray(new String[0])[random.nextInt(jumpScares.size())];
        play(player, type);
    }

    public void playSpecificToPlayer(String scareName, Player player){
        if(disabledWorlds.contains(player.getWorld().getName()))
            return;
        play(player, scareName);
    }

    /**
     * Sends one player to the named scare; the varargs play method receives a one-element array.
     */
    private void play(Player player, String name){
        jumpScares.get(name).play(player);
    }

    /**
     * Returns the live map, so entries a caller adds or removes change what random picks and named
     * plays can reach.
     */
    public Map<String, JumpScareExtender> getJumpScares() {
        return jumpScares;
    }

    public Random getRandom() {
        return random;
    }

    public int getAutomaticTime() {
        return automaticTime;
    }

    public List<String> getDisabledWorlds() {
        return disabledWorlds;
    }
}
