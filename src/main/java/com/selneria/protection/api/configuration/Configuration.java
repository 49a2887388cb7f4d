/*
 * Reads and writes the protector list under the protectors key of config.yml, using a YAML loader
 * whose serializers are the defaults plus Protector.Serializer. execute runs one load or save at a
 * time, guarded by an atomic status. Load replaces the registry's whole list, and Save writes the
 * registry's list under a new root node. A failure is logged and leaves the status at Error until
 * a later call succeeds. A failed load leaves the registry untouched, because setProtectors runs
 * only after reading and mapping have both succeeded.
 */
package com.selneria.protection.api.configuration;

import com.google.common.reflect.TypeToken;
import com.selneria.protection.SelneriaPlugin;
import com.selneria.protection.api.protector.Protector;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import ninja.leaping.configurate.ConfigurationNode;
import ninja.leaping.configurate.ConfigurationOptions;
import ninja.leaping.configurate.objectmapping.ObjectMappingException;
import ninja.leaping.configurate.objectmapping.serialize.TypeSerializers;
import ninja.leaping.configurate.yaml.YAMLConfigurationLoader;

/**
 * The protectors kept in config.yml in the plugin's data folder.
 */
public class Configuration {

    private final SelneriaPlugin plugin;
    private final YAMLConfigurationLoader loader;
    private final AtomicReference<ConfigurationStatus> status = new AtomicReference<>(ConfigurationStatus.Idle);

    public Configuration(SelneriaPlugin plugin) {
        this.plugin = plugin;
        // A child of the default serializers, so ordinary values still map as before while
        // Protector gets its own reader and writer.
        final ConfigurationOptions options = ConfigurationOptions.defaults().setSerializers(TypeSerializers.getDefaultSerializers().newChild()
                .registerType(TypeToken.of(Protector.class), new Protector.Serializer()));
        this.loader = YAMLConfigurationLoader.builder().setFile(new File(plugin.getDataFolder(), "config.yml")).setDefaultOptions(options).build();
    }

    public ConfigurationStatus getStatus() {
        return this.status.get();
    }

    // False when the operation failed or another one runs. The status is checked and set at once.
    public boolean execute(ConfigurationService service) {
        final ConfigurationStatus running = service == ConfigurationService.Load ? ConfigurationStatus.Loading : ConfigurationStatus.Saving;
        // If the status was Saving, getAndUpdate keeps Saving and returns it, so this call gives
        // false; from Idle or Error it switches to Loading or Saving in the same atomic step, so
        // two callers cannot both pass.
        final ConfigurationStatus before = this.status.getAndUpdate(status -> busy(status) ? status : running);
        if (busy(before)) {
            return false;
        }
        try {
            if (service == ConfigurationService.Load) {
                this.plugin.getProtectors().setProtectors(this.loader.load().getNode("protectors").getList(TypeToken.of(Protector.class)));
            } else {
                // Saving starts from an empty node, so any key other than protectors that was in
                // the old file is not written back.
                final ConfigurationNode root = this.loader.createEmptyNode();
                root.getNode("protectors").setValue(new TypeToken<List<Protector>>() {}, this.plugin.getProtectors().getProtectors());
                this.loader.save(root);
            }
        } catch (IOException | ObjectMappingException e) {
            this.plugin.getLogger().log(Level.SEVERE, "Could not " + service + " config.yml", e);
            this.status.set(ConfigurationStatus.Error);
            return false;
        }
        this.status.set(ConfigurationStatus.Idle);
        return true;
    }

    private static boolean busy(ConfigurationStatus status) {
        return status == ConfigurationStatus.Loading || status == ConfigurationStatus.Saving;
    }
}
