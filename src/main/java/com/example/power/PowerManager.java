/*
 * Keeps a player's power and named boolean states as prefixed strings in the collection read by
 * method_5752, so this object holds no data itself. A power is "lynx_power:" plus a PowerType id,
 * and a state is "lynx_state:" plus its name. method_5780 and method_5738 take these full strings
 * when setting and clearing.
 */
package com.example.power;

import java.util.Optional;

import net.minecraft.class_3222;

public class PowerManager {
    private static final String POWER_TAG_PREFIX = "lynx_power:";
    private static final String STATE_TAG_PREFIX = "lynx_state:";

    public Optional<PowerType> getPower(class_3222 player) {
        // Takes the first power-prefixed string and maps its suffix through PowerType.fromId; an
        // unknown suffix yields empty, as if no power were set.
        return player.method_5752().stream()
                .filter(tag -> tag.startsWith(POWER_TAG_PREFIX))
                .map(tag -> tag.substring(POWER_TAG_PREFIX.length()))
                .findFirst()
                .flatMap(PowerType::fromId);
    }

    public void setPower(class_3222 player, PowerType powerType) {
        // Clearing first means this class leaves at most one power string.
        removePower(player);
        player.method_5780(POWER_TAG_PREFIX + powerType.id());
    }

    public void removePower(class_3222 player) {
        // Copied to a list first, so the collection is not changed while it is streamed.
        player.method_5752().stream()
                .filter(tag -> tag.startsWith(POWER_TAG_PREFIX))
                .toList()
                .forEach(player::method_5738);
    }

    public boolean hasPower(class_3222 player, PowerType powerType) {
        return getPower(player).filter(powerType::equals).isPresent();
    }

    public boolean hasState(class_3222 player, String state) {
        return player.method_5752().contains(STATE_TAG_PREFIX + state);
    }

    public void setState(class_3222 player, String state, boolean enabled) {
        String stateTag = STATE_TAG_PREFIX + state;
        if (enabled) {
            player.method_5780(stateTag);
        } else {
            player.method_5738(stateTag);
        }
    }

    public void clearStates(class_3222 player) {
        player.method_5752().stream()
                .filter(tag -> tag.startsWith(STATE_TAG_PREFIX))
                .toList()
                .forEach(player::method_5738);
    }
}
