// Stand-in for Minecraft's World: solid blocks under a flat floor and placed blocks, its entities, game time and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Unlike the game's raycast, which stops at the exact face where the segment enters a block, this
 * samples points 0.05 apart, so a hit can lie up to 0.05 blocks inside the block; only stone
 * blocks it.
 */
public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    private final Map<class_2338, String> blocks = new HashMap<>();
    private final int floorY;
    private final boolean client;
    public long time;

    public class_1937(int floorY, boolean client) {
        this.floorY = floorY;
        this.client = client;
    }

    /** Every block under floorY is stone unless another one was placed there. */
    public String getBlock(class_2338 pos) {
        return blocks.getOrDefault(pos, pos.y() < floorY ? "stone" : "air");
    }

    public void setBlock(class_2338 pos, String block) {
        blocks.put(pos, block);
    }

    public boolean isSolid(class_2338 pos) {
        return "stone".equals(getBlock(pos));
    }

    public boolean method_8608() {
        return client;
    }

    public long method_75260() {
        return time;
    }

    public void method_8396(class_1657 source, class_2338 pos, String sound, class_3419 category, float volume, float pitch) {
        // Plays nothing: the source, category and volume are ignored and only a line of text is
        // kept.
        sounds.add(sound + " at " + pos.x() + " " + pos.y() + " " + pos.z() + " pitch " + pitch);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream()
                .filter(type::isInstance)
                .map(type::cast)
                .filter(entity -> entity.method_5829().intersects(box) && predicate.test(entity))
                .toList();
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, entity -> entity != except && predicate.test(entity));
    }

    /** Steps along the segment in 0.05 block steps and stops in the first solid block. */
    public class_239 method_17742(class_3959 context) {
        class_243 start = context.start();
        class_243 end = context.end();
        int steps = (int) Math.ceil(start.method_1022(end) / 0.05);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0.0 : (double) i / steps;
            class_243 point = new class_243(
                    start.field_1352 + (end.field_1352 - start.field_1352) * t,
                    start.field_1351 + (end.field_1351 - start.field_1351) * t,
                    start.field_1350 + (end.field_1350 - start.field_1350) * t);
            if (isSolid(class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350))) {
                return new class_239(class_239.class_240.field_1332, point);
            }
        }
        return new class_239(class_239.class_240.field_1333, end);
    }

    public class_3610 method_8316(class_2338 pos) {
        return new class_3610("water".equals(getBlock(pos)) ? "water" : null);
    }
}
