// Stand-in for the server: starts plugin.yml's main class, then runs the input lines that the README gives.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike CraftBukkit's Main, which starts a full server, this stub loads only the plugin named in
 * plugin.yml and feeds it commands from text lines.
 */
public class Main {

    public final JavaPlugin plugin;
    private final PrintStream out;
    private final Map<String, CommandSender> senders = new HashMap<>();

    public Main(File dataFolder, PrintStream out) throws Exception {
        final Map<?, ?> description = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
        this.out = out;
        this.senders.put("", new Sender("CONSOLE", null));
        this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        dataFolder.mkdirs();
        this.plugin.init(dataFolder);
        // Bukkit calls onLoad before onEnable; this stub calls only onEnable.
        this.plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        final Main server = new Main(new File(args.length > 0 ? args[0] : "plugins/Protection"), System.out);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            server.run(in.nextLine());
        }
    }

    public void run(String line) {
        final boolean tab = line.startsWith("tab ");
        final String[] split = line.substring(tab ? 4 : 0).split("> ", 2);
        final String[] words = split[split.length - 1].split(" ", -1);
        if (words[0].equals("player")) {
            final Location location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            this.senders.put(words[1], new Person(words[1], Arrays.asList(words).subList(5, words.length), location));
            return;
        }
        final CommandSender sender = this.senders.get(split.length > 1 ? split[0] : "");
        if (sender == null) {
            this.out.println("Unknown player: " + line);
            return;
        }
        final String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (tab) {
            this.out.println(sender.getName() + " tab: " + String.join(" ", this.plugin.onTabComplete(sender, new Command(), words[0], args)));
        } else {
            this.plugin.onCommand(sender, new Command(), words[0], args);
        }
    }

    private class Sender implements CommandSender {

        private final String name;
        private final Collection<String> permissions;

        Sender(String name, Collection<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public void sendMessage(String message) {
            out.println(this.name + ": " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return this.permissions == null || this.permissions.contains(permission);
        }
    }

    private class Person extends Sender implements Player {

        private final Location location;

        Person(String name, Collection<String> permissions, Location location) {
            super(name, permissions);
            this.location = location;
        }

        @Override
        public Location getLocation() {
            return this.location;
        }
    }
}
