/*
 * Provides two Intake commands, load and save, that run the plugin's configuration service and
 * report the outcome to the sender. Each takes no typed arguments (max = 0) and needs its own
 * permission node. When execute returns false, the service's status is read afterwards to choose
 * the error message: Error points to the console, Loading or Saving is reported as busy, and any
 * other status gets a generic message.
 */
package com.selneria.protection.command.config;

import com.selneria.protection.SelneriaPlugin;
import com.selneria.protection.api.configuration.ConfigurationService;
import com.selneria.protection.api.configuration.ConfigurationStatus;
import com.sk89q.intake.Command;
import com.sk89q.intake.Require;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public class ConfigurationCommand {

    private final SelneriaPlugin plugin;

    public ConfigurationCommand(SelneriaPlugin plugin) {
        this.plugin = plugin;
    }

    @SuppressWarnings("unused")
    @Command(aliases = {"load", "l"}, desc = "", max = 0)
    @Require("selneria.protection.command.config.load")
    public void load(CommandSender sender) {
        // A true result is the only success case; on false the status decides which message is
        // sent.
        if (this.plugin.getConfiguration().execute(ConfigurationService.Load)) {
            sender.sendMessage(ChatColor.GREEN + "You have successfully loaded the configuration file.");
        } else {
            // The status is read again for each comparison instead of once, so it is fetched up to
            // three times.
            if (this.plugin.getConfiguration().getStatus().equals(ConfigurationStatus.Error)) {
                sender.sendMessage(ChatColor.RED + "Caused a problem during loading. Check the console's output.");
            } else if (this.plugin.getConfiguration().getStatus().equals(ConfigurationStatus.Loading) || this.plugin.getConfiguration().getStatus().equals(ConfigurationStatus.Saving)) {
                sender.sendMessage(ChatColor.RED + "The configuration system is busy, please try again later.");
            } else {
                // Covers any status other than Error, Loading or Saving after a failed load.
                sender.sendMessage(ChatColor.RED + "Something happened...");
            }
        }
    }

    @SuppressWarnings("unused")
    @Command(aliases = {"save", "s"}, desc = "", max = 0)
    @Require("selneria.protection.command.config.save")
    public void save(CommandSender sender) {
        // Same flow as load, using the Save service and save wording.
        if (this.plugin.getConfiguration().execute(ConfigurationService.Save)) {
            sender.sendMessage(ChatColor.GREEN + "You have successfully saved the configuration file.");
        } else {
            if (this.plugin.getConfiguration().getStatus().equals(ConfigurationStatus.Error)) {
                sender.sendMessage(ChatColor.RED + "Caused a problem during saving. Check the console's output.");
            } else if (this.plugin.getConfiguration().getStatus().equals(ConfigurationStatus.Loading) || this.plugin.getConfiguration().getStatus().equals(ConfigurationStatus.Saving)) {
                sender.sendMessage(ChatColor.RED + "The configuration system busy, please try again later.");
            } else {
                // Covers any status other than Error, Loading or Saving after a failed save.
                sender.sendMessage(ChatColor.RED + "Something happened...");
            }
        }
    }
}
