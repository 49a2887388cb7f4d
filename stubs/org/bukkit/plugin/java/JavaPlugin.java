// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {

    private File dataFolder;

    public final void init(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public Logger getLogger() {
        // Unlike Bukkit's PluginLogger, which prefixes messages with the plugin name, this stub
        // returns a plain logger named after the class.
        return Logger.getLogger(getClass().getSimpleName());
    }

    public void onEnable() {
    }

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public abstract List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
