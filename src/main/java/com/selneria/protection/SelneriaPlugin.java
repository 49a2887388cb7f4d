/*
 * Builds an empty protector registry, loads config.yml into it, and then wires Intake so that each
 * command line sent to the plugin reaches an annotated command method. The registry has to exist
 * before the load, because Configuration.execute fills it through getProtectors. onCommand and
 * onTabComplete join Bukkit's argument words into one string and pass it to the same dispatcher,
 * with a namespace that carries the sender. Both the authorizer and the command parameters read
 * the sender from that namespace. Command errors reach the sender in red, and onCommand returns
 * true, so Bukkit never prints its usage text.
 */
package com.selneria.protection;

import com.selneria.protection.api.configuration.Configuration;
import com.selneria.protection.api.configuration.ConfigurationService;
import com.selneria.protection.api.protector.ProtectorRegistry;
import com.selneria.protection.command.config.ConfigurationCommand;
import com.selneria.protection.command.protector.ProtectorCommand;
import com.sk89q.intake.CommandException;
import com.sk89q.intake.argument.Namespace;
import com.sk89q.intake.dispatcher.SimpleDispatcher;
import com.sk89q.intake.parametric.Injector;
import com.sk89q.intake.parametric.ParametricBuilder;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's start: loads the configuration and serves the protection command through Intake.
 */
public class SelneriaPlugin extends JavaPlugin {

    private Configuration configuration;
    private ProtectorRegistry protectors;
    private SimpleDispatcher dispatcher;

    @Override
    public void onEnable() {
        this.protectors = new ProtectorRegistry();
        this.configuration = new Configuration(this);
        this.configuration.execute(ConfigurationService.Load);

        final Injector injector = new Injector();
        injector.install(new ProtectionModule(this));
        final ParametricBuilder builder = new ParametricBuilder(injector);
        // A permission check passes only when the namespace holds a CommandSender that has the
        // permission; with no sender in the namespace it fails.
        builder.setAuthorizer((namespace, permission) -> namespace.get(CommandSender.class).map(sender -> sender.hasPermission(permission)).orElse(false));

        final SimpleDispatcher config = new SimpleDispatcher();
        builder.registerMethodsAsCommands(config, new ConfigurationCommand(this));
        this.dispatcher = new SimpleDispatcher();
        this.dispatcher.registerCommand(config, "config");
        // ProtectorCommand's methods sit at the top level beside the config group, so 'info' needs
        // no group word while configuration subcommands go through the nested dispatcher.
        builder.registerMethodsAsCommands(this.dispatcher, new ProtectorCommand());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        try {
            // The label is dropped and only the arguments are dispatched, so 'protection info
            // Shop' reaches the dispatcher as 'info Shop'.
            this.dispatcher.call(String.join(" ", args), namespace(sender));
        } catch (CommandException e) {
            sender.sendMessage(ChatColor.RED + e.getMessage());
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        try {
            return this.dispatcher.getSuggestions(String.join(" ", args), namespace(sender));
        } catch (CommandException e) {
            return List.of();
        }
    }

    private static Namespace namespace(CommandSender sender) {
        final Namespace namespace = new Namespace();
        namespace.put(CommandSender.class, sender);
        return namespace;
    }

    public Configuration getConfiguration() {
        return this.configuration;
    }

    public ProtectorRegistry getProtectors() {
        return this.protectors;
    }
}
