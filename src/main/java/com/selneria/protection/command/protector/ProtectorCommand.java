package com.selneria.protection.command.protector;

import com.selneria.protection.api.protector.Protector;
import com.sk89q.intake.Command;
import com.sk89q.intake.Require;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

/**
 * Subcommands about one protector, given by its id or found where the sending player stands.
 */
public class ProtectorCommand {

    @SuppressWarnings("unused")
    @Command(aliases = {"info", "i"}, desc = "", max = 1)
    @Require("selneria.protection.command.info")
    public void info(CommandSender sender, Protector protector) {
        sender.sendMessage(ChatColor.GREEN + "Protector: " + ChatColor.RESET + protector.getId());
    }
}
