/*
 * Holds one named setting value with an optional permission node and a default flag, and maps it
 * to and from Configurate nodes under the keys id, value, permission and default. getConfig builds
 * a new detached node, while Serializer reads from or writes into a node it is given. Serializer
 * needs the Class of T because the generic type is erased at runtime. toMessage formats the same
 * fields as coloured chat lines.
 */
package com.selneria.protection.api;

import com.google.common.reflect.TypeToken;

import java.util.Optional;

import javax.annotation.Nullable;

import net.md_5.bungee.api.ChatColor;

import ninja.leaping.configurate.ConfigurationNode;
import ninja.leaping.configurate.SimpleConfigurationNode;
import ninja.leaping.configurate.objectmapping.ObjectMappingException;
import ninja.leaping.configurate.objectmapping.serialize.ConfigSerializable;
import ninja.leaping.configurate.objectmapping.serialize.TypeSerializer;

@ConfigSerializable
public class Value<T> {

    private final String id;
    private final T value;
    private final String permission;
    /**
     * Written to configuration as a "default" key only when true, and read back as false when that
     * key is absent.
     */
    private final boolean def;

    /**
     * Permission may be null, meaning no permission applies; neither id nor value is checked here.
     */
    public Value(String id, T value, @Nullable String permission, boolean def) {
        this.id = id;
        this.value = value;
        this.permission = permission;
        this.def = def;
    }

    public Value(String id, T value) {
        this(id, value, null, false);
    }

    public Value(String id, T value, String permission) {
        this(id, value, permission, false);
    }

    public Value(String id, T value, boolean def) {
        this(id, value, null, def);
    }

    public String getId() {
        return this.id;
    }

    public Optional<String> getPermission() {
        return Optional.ofNullable(this.permission);
    }

    public boolean isDefault() {
        return this.def;
    }

    public T getValue() {
        return this.value;
    }

    public ConfigurationNode getConfig() {
        // Each setValue returns the child node, so getParent steps back to the root before the
        // next key is added; id "pvp" with value true yields a root holding id: pvp and value:
        // true.
        ConfigurationNode returned = SimpleConfigurationNode.root().getNode("id").setValue(this.id).getParent().getNode("value").setValue(this.value).getParent();
        if (this.permission != null) {
            returned = returned.getNode("permission").setValue(this.permission).getParent();
        }
        if (this.def) {
            returned = returned.getNode("default").setValue(true).getParent();
        }
        return returned;
    }

    @Override
    public String toString() {
        return "Value{" +
                "id='" + id + '\'' +
                ", permission='" + permission + '\'' +
                ", def=" + def +
                ", value=" + value +
                '}';
    }

    public String toMessage() {
        // Shows the text "non" in chat when no permission is set.
        final String permission = this.permission == null ? "non" : this.permission;
        return ChatColor.GREEN + "   " + this.id + '\n' +
                ChatColor.GREEN + "   - Value: " + ChatColor.RESET + this.value + '\n' +
                ChatColor.GREEN + "   - Default: " + ChatColor.RESET + this.def + '\n' +
                ChatColor.GREEN + "   - Permission: " + ChatColor.RESET + permission;
    }

    public static class Serializer<T> implements TypeSerializer<Value<T>> {

        /**
         * Used to build the TypeToken that tells Configurate how to read the "value" node as T.
         */
        private final Class<T> tClass;

        public Serializer(Class<T> tClass) {
            this.tClass = tClass;
        }

        @Override
        public Value<T> deserialize(TypeToken<?> type, ConfigurationNode value) throws
                ObjectMappingException {
            // isVirtual is true when the key is absent, so a node without an id or a value is
            // rejected before anything is read.
            if (value.getNode("id").isVirtual()) {
                throw new ObjectMappingException();
            }
            if (value.getNode("value").isVirtual()) {
                throw new ObjectMappingException();
            }

            final String id = value.getNode("id").getString();
            final T object = value.getNode("value").getValue(TypeToken.of(tClass));

            // These checks catch keys that are present but for which the read returns null.
            if (id == null) {
                throw new ObjectMappingException();
            }
            if (object == null) {
                throw new ObjectMappingException();
            }

            // A missing permission becomes null and a missing default becomes false, matching what
            // serialize leaves out.
            return new Value<>(id, object, value.getNode("permission").getString(null), value.getNode("default").getBoolean(false));
        }

        @Override
        public void serialize(TypeToken<?> type, Value<T> obj, ConfigurationNode value) throws
                ObjectMappingException {
            value.getNode("id").setValue(obj.getId()).getParent().getNode("value").setValue(obj.getValue())
                    .getParent();
            // The default key is left out when false, so a round trip through deserialize gives
            // back the same flag.
            if (obj.isDefault()) {
                value.getNode("default").setValue(true);
            }
            obj.getPermission().ifPresent(permission -> value.getNode("permission").setValue(permission));
        }
    }
}
