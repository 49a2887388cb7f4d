/*
 * Lets Intake command methods take a Protector or a CommandSender parameter, both resolved from
 * the plugin passed to the constructor. A Protector is found from an explicit id token if one
 * remains, or else from the block position of the player running the command. Each failure throws
 * ArgumentParseException, whose message Intake shows to the sender. Tab completion offers
 * protector ids that match the typed prefix, limited for players to protectors whose staff
 * includes them.
 */
package com.selneria.protection;

import com.selneria.protection.api.protector.Protector;
import com.sk89q.intake.argument.ArgumentException;
import com.sk89q.intake.argument.ArgumentParseException;
import com.sk89q.intake.argument.CommandArgs;
import com.sk89q.intake.argument.Namespace;
import com.sk89q.intake.parametric.AbstractModule;
import com.sk89q.intake.parametric.Provider;
import com.sk89q.intake.parametric.ProvisionException;
import com.sk89q.worldedit.BlockVector;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Intake module that lets command methods take a Protector parameter, filled in by
 * ProtectorProvider. A CommandSender parameter is the sender that the Namespace holds.
 */
class ProtectionModule extends AbstractModule {

    /**
     * Read by the inner ProtectorProvider, which is a non-static inner class, to reach the
     * protector registry.
     */
    private final SelneriaPlugin plugin;

    ProtectionModule(SelneriaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    protected void configure() {
        bind(Protector.class).toProvider(new ProtectorProvider());
        // The sender comes from the command's Namespace; when none was put there, null is
        // injected.
        bind(CommandSender.class).toProvider((arguments, modifiers) -> arguments.getNamespace().get(CommandSender.class).orElse(null));
    }

    class ProtectorProvider implements Provider<Protector> {

        @Override
        public boolean isProvided() {
            // False means Intake treats this parameter as one read from the typed arguments, even
            // though a player may omit it.
            return false;
        }

        @Nullable
        @Override
        public Protector get(CommandArgs arguments, List<? extends Annotation> modifiers) throws ArgumentException, ProvisionException {

            // A remaining token is always taken as a protector id; the position fallback is used
            // only when no token is left.
            if (arguments.hasNext()) {
                final String id = arguments.next();
                final Optional<Protector> protectorOptional = plugin.getProtectors().getProtector(id);
                if (!protectorOptional.isPresent()) {
                    throw new ArgumentParseException("No celestial protector by the id of '" + id + "' is known!");
                }
                return protectorOptional.get();
            }

            // With no id given, the protector is chosen by where the sender stands, so a sender is
            // required.
            final Optional<CommandSender> senderOptional = arguments.getNamespace().get(CommandSender.class);
            if (senderOptional.isPresent()) {
                final CommandSender sender = senderOptional.get();
                if (sender instanceof Player) {
                    final Player player = (Player) sender;
                    final Location location = player.getLocation();
                    // The player's double coordinates are passed straight into the BlockVector;
                    // the registry decides which region contains that point.
                    final Optional<Protector> protectorOptional = plugin.getProtectors().getProtector(new BlockVector(location.getX(), location.getY(), location.getZ()));
                    if (!protectorOptional.isPresent()) {
                        throw new ArgumentParseException("There is no region here.");
                    }
                    return protectorOptional.get();
                }
            }

            // Reached when the Namespace holds no sender or the sender is not a Player, such as
            // the console.
            throw new ArgumentParseException("You must be player to execute this command.");
        }

        @Override
        public List<String> getSuggestions(Namespace namespace, List<? extends Annotation> modifiers, String prefix) throws ArgumentException, ProvisionException {
            final Optional<CommandSender> senderOptional = namespace.get(CommandSender.class);
            // The id and the prefix are both lower-cased. For example, id "Spawn" is offered for
            // prefix "sp" and for "Sp".
            Stream<Protector> stream = plugin.getProtectors().getProtectors().parallelStream()
                    .filter(protector -> protector.getId().toLowerCase().startsWith(prefix.toLowerCase()));
            // Only players are limited to protectors they are staff of; other senders get every id
            // that matches the prefix.
            if (senderOptional.isPresent()) {
                final CommandSender sender = senderOptional.get();
                if (sender instanceof Player) {
                    stream = stream.filter(protector -> protector.getStaff().isStaff((Player) sender));
                }
            }
            return stream.map(Protector::getId).collect(Collectors.toList());
        }
    }
}
