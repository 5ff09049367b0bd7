/*
 * Lists the five powers, each with a lowercase id used in stored power strings and a display name.
 * fromId ignores case, so "Super_Speed" finds SUPER_SPEED and an unknown id gives empty. choices()
 * joins the ids in declaration order as "flight, super_speed, strength, invisibility, teleport".
 */
package com.example.power;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;

public enum PowerType {
    FLIGHT("flight", "Flight"),
    SUPER_SPEED("super_speed", "Super Speed"),
    STRENGTH("strength", "Strength"),
    INVISIBILITY("invisibility", "Invisibility"),
    TELEPORT("teleport", "Teleport");

    private final String id;
    private final String displayName;

    PowerType(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public static Optional<PowerType> fromId(String id) {
        return Arrays.stream(values())
                .filter(power -> power.id.equalsIgnoreCase(id))
                .findFirst();
    }

    public static String choices() {
        return Arrays.stream(values())
                .map(PowerType::id)
                .collect(Collectors.joining(", "));
    }
}
