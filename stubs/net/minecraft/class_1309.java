// Stand-in for Minecraft's LivingEntity: health, status effects and attributes (base values, no modifiers).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    public float health = 20.0f;

    public class_1309(class_1937 world, String name, float width, float height) {
        super(world, name, width, height);
        for (class_1320 attribute : class_5134.ALL) {
            attributes.put(attribute, new class_1324(attribute.defaultValue()));
        }
    }

    /**
     * Any new instance replaces the old one and true is returned, while the game keeps a stronger
     * or longer effect and can refuse one.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public boolean method_6016(class_1291 effect) {
        return effects.remove(effect) != null;
    }

    public void tickEffects() {
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    public double method_45325(class_1320 attribute) {
        return attributes.get(attribute).method_6201();
    }

    @Override
    protected double scale() {
        return method_45325(class_5134.field_47760);
    }

    /** Fabric API hooks ALLOW_DAMAGE into the game's damage here. */
    @Override
    public boolean method_64419(class_1282 source, float amount) {
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        health = Math.max(0.0f, health - amount);
        return true;
    }
}
