package com.selneria.protection.api.protector;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * The names of the players who run a protector.
 */
public class Staff {

    private final List<String> names;

    public Staff(List<String> names) {
        this.names = names;
    }

    public List<String> getNames() {
        return this.names;
    }

    public boolean isStaff(Player player) {
        return this.names.contains(player.getName());
    }
}
