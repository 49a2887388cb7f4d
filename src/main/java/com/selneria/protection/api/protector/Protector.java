/*
 * Describes one protected region and maps it to and from a configuration node. contains tests a
 * block against the box between min and max, with every bound included on all three axes. The
 * nested Serializer reads id, min, max and staff, refuses a node without an id, min or max, and
 * writes the same four keys back.
 */
package com.selneria.protection.api.protector;

import com.google.common.reflect.TypeToken;
import com.sk89q.worldedit.BlockVector;

import ninja.leaping.configurate.ConfigurationNode;
import ninja.leaping.configurate.objectmapping.ObjectMappingException;
import ninja.leaping.configurate.objectmapping.serialize.TypeSerializer;

/**
 * A protected region: an id, the box of blocks between two corners (included), and its staff.
 */
public class Protector {

    private final String id;
    private final BlockVector min;
    private final BlockVector max;
    private final Staff staff;

    public Protector(String id, BlockVector min, BlockVector max, Staff staff) {
        this.id = id;
        this.min = min;
        this.max = max;
        this.staff = staff;
    }

    public String getId() {
        return this.id;
    }

    public Staff getStaff() {
        return this.staff;
    }

    /**
     * With min (0, 0, 0) and max (10, 100, 10), the block (10, 100, 10) is inside, while (11, 64,
     * 5) is not, because its x of 11 exceeds 10.
     */
    public boolean contains(BlockVector block) {
        return this.min.getBlockX() <= block.getBlockX() && block.getBlockX() <= this.max.getBlockX()
                && this.min.getBlockY() <= block.getBlockY() && block.getBlockY() <= this.max.getBlockY()
                && this.min.getBlockZ() <= block.getBlockZ() && block.getBlockZ() <= this.max.getBlockZ();
    }

    public static class Serializer implements TypeSerializer<Protector> {

        @Override
        public Protector deserialize(TypeToken<?> type, ConfigurationNode value) throws ObjectMappingException {
            final String id = value.getNode("id").getString();
            if (id == null || value.getNode("min").isVirtual() || value.getNode("max").isVirtual()) {
                throw new ObjectMappingException("A protector needs an id, min and max.");
            }
            return new Protector(id, corner(value.getNode("min")), corner(value.getNode("max")), new Staff(value.getNode("staff").getList(TypeToken.of(String.class))));
        }

        private static BlockVector corner(ConfigurationNode node) {
            // A corner without x, y or z reads that coordinate as 0, which getInt gives for a
            // missing node; only a missing min or max node is refused.
            return new BlockVector(node.getNode("x").getInt(), node.getNode("y").getInt(), node.getNode("z").getInt());
        }

        @Override
        public void serialize(TypeToken<?> type, Protector obj, ConfigurationNode value) throws ObjectMappingException {
            value.getNode("id").setValue(obj.getId());
            corner(value.getNode("min"), obj.min);
            corner(value.getNode("max"), obj.max);
            value.getNode("staff").setValue(obj.getStaff().getNames());
        }

        private static void corner(ConfigurationNode node, BlockVector corner) {
            // getParent steps back from each child to the corner node, so x, y and z are all set
            // on the same node in one chain.
            node.getNode("x").setValue(corner.getBlockX()).getParent().getNode("y").setValue(corner.getBlockY())
                    .getParent().getNode("z").setValue(corner.getBlockZ());
        }
    }
}
