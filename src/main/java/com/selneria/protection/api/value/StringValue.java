/*
 * Specialises Value to text and gives it its own Configurate serializer using the same id, value,
 * permission and default keys. The value is read with getString, so no TypeToken or Class argument
 * is needed.
 */
package com.selneria.protection.api.value;

import com.google.common.reflect.TypeToken;
import com.selneria.protection.api.Value;

import javax.annotation.Nullable;

import ninja.leaping.configurate.ConfigurationNode;
import ninja.leaping.configurate.objectmapping.ObjectMappingException;
import ninja.leaping.configurate.objectmapping.serialize.TypeSerializer;

public class StringValue extends Value<String> {
    public StringValue(String id, String value, @Nullable String permission, boolean def) {
        super(id, value, permission, def);
    }

    public StringValue(String id, String value) {
        super(id, value);
    }

    public StringValue(String id, String value, String permission) {
        super(id, value, permission);
    }

    public StringValue(String id, String value, boolean def) {
        super(id, value, def);
    }

    public static class Serializer implements TypeSerializer<StringValue> {
        @Override
        public StringValue deserialize(TypeToken<?> type, ConfigurationNode value) throws ObjectMappingException {
            // An absent id or value key is rejected before any reading.
            if (value.getNode("id").isVirtual()) {
                throw new ObjectMappingException();
            }
            if (value.getNode("value").isVirtual()) {
                throw new ObjectMappingException();
            }

            final String id = value.getNode("id").getString();
            final String object = value.getNode("value").getString();

            if (id == null) {
                throw new ObjectMappingException();
            }
            // Rejects a value node that exists but for which getString returns null.
            if (object == null) {
                throw new ObjectMappingException();
            }

            // A missing permission becomes null and a missing default becomes false.
            return new StringValue(id, object, value.getNode("permission").getString(null), value.getNode("default").getBoolean(false));
        }

        @Override
        public void serialize(TypeToken<?> type, StringValue obj, ConfigurationNode value) throws ObjectMappingException {
            value.getNode("id").setValue(obj.getId()).getParent().getNode("value").setValue(obj.getValue())
                    .getParent();
            // The default key is written only when true, matching the false fallback on load.
            if (obj.isDefault()) {
                value.getNode("default").setValue(true);
            }
            obj.getPermission().ifPresent(permission -> value.getNode("permission").setValue(permission));
        }
    }
}
