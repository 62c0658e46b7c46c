// Replacement for the maker's library, written from the plug-in's calls: a declared argument of a subcommand.
package eu.gs.gslibrary.commands;

public record SubCommandArg(String name, CommandArgType type, CommandArgValue value) {

    public enum CommandArgType { OPTIONAL, REQUIRED }

    public enum CommandArgValue { PLAYER, STRING }
}
