/*
 * Keeps the protectors as one immutable copy in a volatile field, so a load swaps them in a single
 * write and readers see either the old list or the new one. Both lookups give the first match in
 * list order.
 */
package com.selneria.protection.api.protector;

import com.sk89q.worldedit.BlockVector;

import java.util.List;
import java.util.Optional;

/**
 * The known protectors. A load replaces all of them at once.
 */
public class ProtectorRegistry {

    private volatile List<Protector> protectors = List.of();

    public List<Protector> getProtectors() {
        return this.protectors;
    }

    public void setProtectors(List<Protector> protectors) {
        this.protectors = List.copyOf(protectors);
    }

    public Optional<Protector> getProtector(String id) {
        return this.protectors.stream().filter(protector -> protector.getId().equals(id)).findFirst();
    }

    public Optional<Protector> getProtector(BlockVector block) {
        return this.protectors.stream().filter(protector -> protector.contains(block)).findFirst();
    }
}
