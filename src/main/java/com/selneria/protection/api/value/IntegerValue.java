/*
 * Specialises Value to whole numbers and gives it its own Configurate serializer using the same
 * id, value, permission and default keys. The serializer reads the value with getInt instead of a
 * TypeToken, so it needs no Class argument.
 */
package com.selneria.protection.api.value;

import com.google.common.reflect.TypeToken;
import com.selneria.protection.api.Value;

import javax.annotation.Nullable;

import ninja.leaping.configurate.ConfigurationNode;
import ninja.leaping.configurate.objectmapping.ObjectMappingException;
import ninja.leaping.configurate.objectmapping.serialize.TypeSerializer;

public class IntegerValue extends Value<Integer> {
    public IntegerValue(String id, Integer value, @Nullable String permission, boolean def) {
        super(id, value, permission, def);
    }

    public IntegerValue(String id, Integer value) {
        super(id, value);
    }

    public IntegerValue(String id, Integer value, String permission) {
        super(id, value, permission);
    }

    public IntegerValue(String id, Integer value, boolean def) {
        super(id, value, def);
    }

    public static class Serializer implements TypeSerializer<IntegerValue> {
        @Override
        public IntegerValue deserialize(TypeToken<?> type, ConfigurationNode value) throws ObjectMappingException {
            // An absent id or value key is rejected before any reading.
            if (value.getNode("id").isVirtual()) {
                throw new ObjectMappingException();
            }
            if (value.getNode("value").isVirtual()) {
                throw new ObjectMappingException();
            }

            final String id = value.getNode("id").getString();
            // getInt returns a primitive with 0 as its default, so unlike the String and generic
            // serializers there is no null check on the value.
            final int object = value.getNode("value").getInt();

            if (id == null) {
                throw new ObjectMappingException();
            }

            // A missing permission becomes null and a missing default becomes false.
            return new IntegerValue(id, object, value.getNode("permission").getString(null), value.getNode("default").getBoolean(false));
        }

        @Override
        public void serialize(TypeToken<?> type, IntegerValue obj, ConfigurationNode value) throws ObjectMappingException {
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
