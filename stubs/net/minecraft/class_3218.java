// Stand-in for Minecraft's ServerWorld: time of day and the particles spawned.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    public final List<String> particles = new ArrayList<>();
    private long timeOfDay;

    public class_3218(int floorY) {
        super(floorY, false);
    }

    public int method_65096(String particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        // Only the particle's name is kept; position, spread and speed are ignored.
        particles.add(particle);
        return count;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }
}
