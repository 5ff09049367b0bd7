/*
 * Maps each PowerType to one shared Power instance. bootstrap() must run before lookups, since
 * get() returns null for an unregistered type, a case PowerService checks. Registering a second
 * power of the same type replaces the first.
 */
package com.example.power;

import com.example.power.powers.FlightPower;
import com.example.power.powers.InvisibilityPower;
import com.example.power.powers.StrengthPower;
import com.example.power.powers.SuperSpeedPower;
import com.example.power.powers.TeleportPower;

import java.util.EnumMap;
import java.util.Map;

public final class PowerRegistry {
    private static final Map<PowerType, Power> POWERS = new EnumMap<>(PowerType.class);

    private PowerRegistry() {
    }

    public static void bootstrap() {
        register(new FlightPower());
        register(new SuperSpeedPower());
        register(new StrengthPower());
        register(new InvisibilityPower());
        register(new TeleportPower());
    }

    private static void register(Power power) {
        POWERS.put(power.type(), power);
    }

    public static Power get(PowerType powerType) {
        return POWERS.get(powerType);
    }
}
