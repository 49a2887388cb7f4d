// Stand-in for Intake's SimpleDispatcher: a group of commands, each found by one of its aliases.
package com.sk89q.intake.dispatcher;

import com.sk89q.intake.CommandCallable;
import com.sk89q.intake.CommandException;
import com.sk89q.intake.argument.Namespace;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SimpleDispatcher implements CommandCallable {

    private final Map<String, CommandCallable> commands = new TreeMap<>();

    /**
     * Aliases are stored exactly as given and a repeated alias replaces the earlier command, while
     * Intake's SimpleDispatcher lowercases aliases and refuses a duplicate.
     */
    public void registerCommand(CommandCallable callable, String... aliases) {
        for (String alias : aliases) {
            this.commands.put(alias, callable);
        }
    }

    @Override
    public boolean call(String arguments, Namespace namespace) throws CommandException {
        final String[] split = arguments.split(" ", 2);
        if (!this.commands.containsKey(split[0])) {
            throw new CommandException("Choose one of " + this.commands.keySet() + ".");
        }
        return this.commands.get(split[0]).call(split.length > 1 ? split[1] : "", namespace);
    }

    @Override
    public List<String> getSuggestions(String arguments, Namespace namespace) throws CommandException {
        final String[] split = arguments.split(" ", 2);
        return split.length > 1 && this.commands.containsKey(split[0]) ? this.commands.get(split[0]).getSuggestions(split[1], namespace) : List.of();
    }
}
