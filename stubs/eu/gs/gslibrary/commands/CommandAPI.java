// Replacement for the maker's library, written from the plug-in's calls: a command with subcommands, help, checks and tab completion.
package eu.gs.gslibrary.commands;

import eu.gs.gslibrary.commands.SubCommandArg.CommandArgType;
import eu.gs.gslibrary.commands.SubCommandArg.CommandArgValue;
import eu.gs.gslibrary.language.LanguageAPI;
import eu.gs.gslibrary.utils.replacement.Replacement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandAPI {

    private final JavaPlugin plugin;
    private final String name;
    private final List<SubCommand> subCommands = new ArrayList<>();
    private List<String> aliases = new ArrayList<>();
    private String description = "";
    private LanguageAPI languageAPI;
    private boolean help;
    private Response emptyCommandResponse;

    public CommandAPI(JavaPlugin plugin, String name) {
        this.plugin = plugin;
        this.name = name;
    }

    public CommandAPI setAliases(String... aliases) {
        return setAliases(Arrays.asList(aliases));
    }

    public CommandAPI setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }

    public CommandAPI setLanguageAPI(LanguageAPI languageAPI) {
        this.languageAPI = languageAPI;
        return this;
    }

    public CommandAPI setHelp(boolean help) {
        this.help = help;
        return this;
    }

    public CommandAPI setDescription(String description) {
        this.description = description;
        return this;
    }

    public CommandAPI setEmptyCommandResponse(Response emptyCommandResponse) {
        this.emptyCommandResponse = emptyCommandResponse;
        return this;
    }

    public SubCommand addCommand(String name) {
        SubCommand subCommand = new SubCommand(name);
        subCommands.add(subCommand);
        return subCommand;
    }

    public void buildCommand() {
        Command command = new Command(name) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                run(sender, label, args);
                return true;
            }

            @Override
            public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
                return complete(sender, args);
            }
        };
        command.setAliases(aliases).setDescription(description);
        Bukkit.getServer().getCommandMap().register(plugin.getName().toLowerCase(), command);
    }

    private void run(CommandSender sender, String label, String[] args) {
        SubCommand sub = args.length == 0 ? null : find(args[0]);
        if(sub == null) {
            if(emptyCommandResponse != null) {
                emptyCommandResponse.run(sender, label, new CommandArg[0]);
            } else if(help) {
                send(sender, "commands.help-header", "%command%", label);
                for(SubCommand s : subCommands) {
                    if(s.canUse(sender)) send(sender, "commands.help-line", "%command%", label, "%usage%", s.usage, "%description%", s.description);
                }
            }
            return;
        }
        if(!sub.canUse(sender)) {
            send(sender, "commands.no-permission");
        } else if(!(sender instanceof Player) && !sub.allowConsoleSender) {
            send(sender, "commands.players-only");
        } else if(args.length - 1 < sub.args.stream().filter(arg -> arg.type() == CommandArgType.REQUIRED).count()) {
            send(sender, "commands.usage", "%command%", label, "%usage%", sub.usage);
        } else {
            // Only the arguments given are handed on; words past the declared ones are ignored.
            CommandArg[] parsed = new CommandArg[Math.min(args.length - 1, sub.args.size())];
            for(int i = 0; i < parsed.length; i++) {
                parsed[i] = new CommandArg(args[i + 1]);
                if(sub.args.get(i).value() == CommandArgValue.PLAYER && parsed[i].getAsPlayer() == null) {
                    send(sender, "commands.player-not-found", "%player%", args[i + 1]);
                    return;
                }
            }
            sub.response.run(sender, label, parsed);
        }
    }

    private List<String> complete(CommandSender sender, String[] args) {
        List<String> options = new ArrayList<>();
        SubCommand sub = find(args[0]);
        if(args.length == 1) {
            for(SubCommand s : subCommands) {
                if(!s.canUse(sender)) continue;
                options.add(s.name);
                options.addAll(s.aliases);
            }
        } else if(sub != null && sub.canUse(sender) && args.length - 2 < sub.args.size()) {
            if(sub.args.get(args.length - 2).value() == CommandArgValue.PLAYER) {
                Bukkit.getOnlinePlayers().forEach(player -> options.add(player.getName()));
            } else {
                options.addAll(Arrays.asList(sub.tabCompleteArgs));
            }
        }
        String prefix = args[args.length - 1].toLowerCase();
        options.removeIf(option -> !option.toLowerCase().startsWith(prefix));
        return options;
    }

    private SubCommand find(String label) {
        for(SubCommand sub : subCommands) {
            if(sub.name.equalsIgnoreCase(label) || sub.aliases.stream().anyMatch(label::equalsIgnoreCase)) return sub;
        }
        return null;
    }

    // Without a LanguageAPI (the wardrobe's own command) there are no texts, so nothing is sent.
    private void send(CommandSender sender, String key, String... placeholders) {
        if(languageAPI == null) return;
        Replacement replacement = new Replacement((target, text) -> {
            for(int i = 0; i < placeholders.length; i += 2) text = text.replace(placeholders[i], placeholders[i + 1]);
            return text;
        });
        sender.sendMessage(languageAPI.getMessage(key, sender instanceof Player player ? player : null, replacement).toArray(new String[0]));
    }

    @FunctionalInterface
    public interface Response {

        void run(CommandSender sender, String label, CommandArg[] args);
    }

    public static class SubCommand {

        private final String name;
        private final List<String> aliases = new ArrayList<>();
        private final List<SubCommandArg> args = new ArrayList<>();
        private String permission;
        private String usage = "";
        private String description = "";
        private boolean allowConsoleSender;
        private String[] tabCompleteArgs = new String[0];
        private Response response;

        private SubCommand(String name) {
            this.name = name;
        }

        public SubCommand setAliases(String... aliases) {
            this.aliases.clear();
            return addAliases(aliases);
        }

        public SubCommand addAliases(String... aliases) {
            this.aliases.addAll(Arrays.asList(aliases));
            return this;
        }

        public SubCommand setPermission(String permission) {
            this.permission = permission;
            return this;
        }

        public SubCommand setUsage(String usage) {
            this.usage = usage;
            return this;
        }

        public SubCommand setDescription(String description) {
            this.description = description;
            return this;
        }

        public SubCommand addArg(String name, CommandArgType type, CommandArgValue value) {
            args.add(new SubCommandArg(name, type, value));
            return this;
        }

        public SubCommand setAllowConsoleSender(boolean allowConsoleSender) {
            this.allowConsoleSender = allowConsoleSender;
            return this;
        }

        public SubCommand setCustomTabCompleteArgs(String[] tabCompleteArgs) {
            this.tabCompleteArgs = tabCompleteArgs;
            return this;
        }

        public SubCommand setResponse(Response response) {
            this.response = response;
            return this;
        }

        private boolean canUse(CommandSender sender) {
            return permission == null || sender.hasPermission(permission);
        }
    }
}
