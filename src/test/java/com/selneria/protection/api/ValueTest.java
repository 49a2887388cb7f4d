/*
 * Checks three Value serializers. Each must read back a value it wrote with the same toString.
 * Each must also throw ObjectMappingException for a node from getConfig that lacks either its id
 * or its value child.
 */
package com.selneria.protection.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selneria.protection.api.value.IntegerValue;
import com.selneria.protection.api.value.StringValue;

import ninja.leaping.configurate.ConfigurationNode;
import ninja.leaping.configurate.SimpleConfigurationNode;
import ninja.leaping.configurate.objectmapping.ObjectMappingException;
import ninja.leaping.configurate.objectmapping.serialize.TypeSerializer;

import org.junit.jupiter.api.Test;

class ValueTest {

    private static <V extends Value<?>> void roundTrip(TypeSerializer<V> serializer, V written) throws ObjectMappingException {
        final ConfigurationNode node = SimpleConfigurationNode.root();
        // A null type token is passed, so every serializer under test must work without one.
        serializer.serialize(null, written, node);
        assertEquals(written.toString(), serializer.deserialize(null, node).toString());
        for (String missing : new String[]{"id", "value"}) {
            final ConfigurationNode partial = written.getConfig();
            partial.removeChild(missing);
            assertThrows(ObjectMappingException.class, () -> serializer.deserialize(null, partial));
        }
    }

    @Test
    void serializersReadBackWhatTheyWriteAndRefuseANodeWithoutIdOrValue() throws ObjectMappingException {
        // Value.Serializer is given the value's class, while the integer and string serializers
        // take no argument.
        roundTrip(new Value.Serializer<>(Double.class), new Value<>("speed", 1.5, "selneria.speed", true));
        roundTrip(new IntegerValue.Serializer(), new IntegerValue("height", 64, true));
        roundTrip(new StringValue.Serializer(), new StringValue("greeting", "hello", "selneria.greeting"));
    }
}
