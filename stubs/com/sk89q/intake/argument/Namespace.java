// Stand-in for Intake's Namespace.
package com.sk89q.intake.argument;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class Namespace {

    private final Map<Object, Object> values = new HashMap<>();

    public void put(Object key, Object value) {
        this.values.put(key, value);
    }

    /**
     * Intake's Namespace.get returns the value itself, or null when absent, not an Optional.
     */
    public <T> Optional<T> get(Class<T> key) {
        return Optional.ofNullable(key.cast(this.values.get(key)));
    }
}
