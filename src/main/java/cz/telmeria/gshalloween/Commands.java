/*
 * Builds one root command, "gshalloween" (aliases "halloween" and "gsh"), and registers a
 * subcommand only for each feature that Main created. Main leaves a feature null when the config
 * turns it off. Each handler works out a target player, checks that it exists, and then hands off
 * to the wardrobe, pumpkin carving or jump scare object held by Main. The optional-player commands
 * fall back to the sender when the sender is a player. If neither the sender nor an argument gives
 * a player, they reply with the "commands.players-only" message. All subcommands are added in the
 * constructor before buildCommand is called.
 */
package cz.telmeria.gshalloween;

import cz.telmeria.gshalloween.jumpscares.JumpScareExtender;
import cz.telmeria.gshalloween.pumpkin_carving.Pumpkin;

import eu.gs.gslibrary.commands.CommandAPI;
import eu.gs.gslibrary.commands.SubCommandArg;
import eu.gs.gslibrary.utils.replacement.Replacement;

import org.bukkit.entity.Player;

public class Commands {

    /**
     * Created once in the constructor; every subcommand below is attached to this single root
     * command.
     */
    private CommandAPI commandAPI;

    public Commands() {
        commandAPI = new CommandAPI(Main.getInstance(), "gshalloween")
                .setAliases("halloween", "gsh")
                .setLanguageAPI(Main.getInstance().getLanguageAPI())
                .setHelp(true)
                .setDescription("Really scary command :eyes:");

        // Main's feature getters return null when that feature is off in config.yml, so these
        // checks keep handlers from being registered that would call into a null feature.
        if(Main.getInstance().getWardrobe() != null){
            loadWardrobeCommand();
        }

        if(Main.getInstance().getPumpkinCarving() != null){
            // The item command depends on a custom item being defined, while the pumpkin command
            // only needs the carving feature itself.
            if(Main.getInstance().getPumpkinCarving().getCustomItem() != null){
                loadCarvingItemCommand();
            }
            loadCarvingPumpkinCommand();
        }

        if(Main.getInstance().getJumpScare() != null){
            loadJumpscareCommand();
        }

        // Called only after all the conditional addCommand calls, so the built command includes
        // whichever subcommands were registered above.
        commandAPI.buildCommand();
    }

    public void loadWardrobeCommand(){
        commandAPI.addCommand("open-wardrobe")
                .setAliases("wardrobe")
                .setPermission("gsh.wardrobe.open")
                .setUsage("open-wardrobe [player]")
                .setDescription("Opens a costumes wardrobe")
                .addArg("player", SubCommandArg.CommandArgType.OPTIONAL, SubCommandArg.CommandArgValue.PLAYER)
                .setAllowConsoleSender(true)
                .setResponse((sender, label, commandArgs) -> {
                    // The sender is the default target when it is a player; a console sender
                    // starts with null.
                    Player player = sender instanceof Player ? (Player) sender : null;

                    // An explicit player argument overrides the sender, so "open-wardrobe" run by
                    // a player opens their own wardrobe and "open-wardrobe Steve" opens Steve's.
                    if(commandArgs.length > 0) {
                        player = commandArgs[0].getAsPlayer();
                    }
                    // The console must name a player.
                    if(player == null) {
                        sender.sendMessage(Main.getInstance().getLanguageAPI().getMessage("commands.players-only", null, null).toArray(new String[0]));
                        return;
                    }

                    // The wardrobe getter is non-null here because this command is only registered
                    // when the wardrobe exists.
                    Main.getInstance().getWardrobe().open(player);
                });
    }

    public void loadCarvingItemCommand(){
        commandAPI.addCommand("carving-item")
                .setPermission("gsh.carving.item")
                .setUsage("carving-item [player]")
                .setDescription("Gives a item for carving")
                .addArg("player", SubCommandArg.CommandArgType.OPTIONAL, SubCommandArg.CommandArgValue.PLAYER)
                .setAllowConsoleSender(true)
                .setResponse((sender, label, commandArgs) -> {
                    // Same target resolution as open-wardrobe: the sender if it is a player,
                    // replaced by the optional argument.
                    Player player = sender instanceof Player ? (Player) sender : null;

                    if(commandArgs.length > 0) {
                        player = commandArgs[0].getAsPlayer();
                    }
                    if(player == null) {
                        sender.sendMessage(Main.getInstance().getLanguageAPI().getMessage("commands.players-only", null, null).toArray(new String[0]));
                        return;
                    }

                    // The same item returned by getCustomItem() is handed to addItem each time the
                    // command runs.
                    player.getInventory().addItem(Main.getInstance().getPumpkinCarving().getCustomItem());
                });
    }

    public void loadCarvingPumpkinCommand(){
        commandAPI.addCommand("carving-pumpkin")
                .addAliases("pumpkin")
                .setPermission("gsh.carving.pumpkin")
                .setUsage("carving-pumpkin <player> <type>")
                .setDescription("Gives a pumpkin")
                .addArg("player", SubCommandArg.CommandArgType.REQUIRED, SubCommandArg.CommandArgValue.PLAYER)
                .addArg("type", SubCommandArg.CommandArgType.REQUIRED, SubCommandArg.CommandArgValue.STRING)
                .setCustomTabCompleteArgs(Main.getInstance().getPumpkinCarving().getPumpkins().keySet().toArray(new String[0]))
                .setAllowConsoleSender(true)
                .setResponse((sender, label, commandArgs) -> {
                    // Both arguments are required, so indexes 0 and 1 are read directly and there
                    // is no sender fallback.
                    Player player = commandArgs[0].getAsPlayer();

                    // The type is looked up by the exact string typed; a miss returns null and
                    // triggers the unknown-type reply.
                    Pumpkin pumpkin = Main.getInstance().getPumpkinCarving().getPumpkins().get(commandArgs[1].getAsString());
                    if(pumpkin == null) {
                        // For example, "carving-pumpkin Steve ghost" with no "ghost" key sends the
                        // message with %type% replaced by "ghost".
                        sender.sendMessage(Main.getInstance().getLanguageAPI().getMessage("commands.unknown-type", null,
                                new Replacement((target, string) -> string.replace("%type%", commandArgs[1].getAsString()))).toArray(new String[0]));
                        return;
                    }
                    player.getInventory().addItem(pumpkin.getItem());
                });
    }

    public void loadJumpscareCommand(){
        commandAPI.addCommand("jumpscare")
                .addAliases("scare")
                .setPermission("gsh.jumpscare")
                .setUsage("jumpscare <type> [player]")
                .setDescription("Plays a jump scare")
                .addArg("type", SubCommandArg.CommandArgType.REQUIRED, SubCommandArg.CommandArgValue.STRING)
                .addArg("player", SubCommandArg.CommandArgType.OPTIONAL, SubCommandArg.CommandArgValue.PLAYER)
                .setCustomTabCompleteArgs(Main.getInstance().getJumpScare().getJumpScares().keySet().toArray(new String[0]))
                .setAllowConsoleSender(true)
                .setResponse((sender, label, commandArgs) -> {
                    Player player = sender instanceof Player ? (Player) sender : null;

                    // The type comes first and the player second, so a length above 1 means a
                    // player was named at index 1.
                    if(commandArgs.length > 1) {
                        player = commandArgs[1].getAsPlayer();
                    }
                    // The player is checked before the type, so a console sender that omits the
                    // player gets players-only even if the type is wrong.
                    if(player == null) {
                        sender.sendMessage(Main.getInstance().getLanguageAPI().getMessage("commands.players-only", null, null).toArray(new String[0]));
                        return;
                    }

                    // Looked up by the typed type name; null means no jump scare is registered
                    // under it.
                    JumpScareExtender jumpScareExtender = Main.getInstance().getJumpScare().getJumpScares().get(commandArgs[0].getAsString());
                    if(jumpScareExtender == null) {
                        sender.sendMessage(Main.getInstance().getLanguageAPI().getMessage("commands.unknown-type", null,
                                new Replacement((target, string) -> string.replace("%type%", commandArgs[0].getAsString()))).toArray(new String[0]));
                        return;
                    }
                    jumpScareExtender.play(player);
                });
    }

}
