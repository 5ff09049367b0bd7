// Stand-in for Minecraft's Entity: identity, command tags, position, motion, rotation, box and fall distance.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> commandTags = new LinkedHashSet<>();
    private final String name;
    private final class_1937 world;
    private final float width;
    private final float height;
    private float dimensionScale = 1.0f;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = class_243.field_1353;
    public float yaw;
    public float pitch;
    public boolean onGround;
    public boolean sneaking;
    public double field_6017;
    public boolean field_6037;

    public class_1297(class_1937 world, String name, float width, float height) {
        this.world = world;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public UUID method_5667() {
        return uuid;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    /**
     * Any number of tags is kept here, while the game refuses a tag once an entity has 1024.
     */
    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }

    public boolean method_5738(String tag) {
        return commandTags.remove(tag);
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1937 method_51469() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** requestTeleport: the stand-in's server and client read the same position, so nothing else is sent. */
    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5799() {
        return world.method_8316(method_24515()).method_15767(class_3486.field_15517);
    }

    public class_238 method_5829() {
        double halfWidth = width * dimensionScale / 2.0;
        return new class_238(x - halfWidth, y, z - halfWidth, x + halfWidth, y + height * dimensionScale, z + halfWidth);
    }

    /**
     * Eye height is nine tenths of the height for every entity here (1.62 of 1.8, as for a
     * standing player), not the game's height for each type.
     */
    public class_243 method_33571() {
        return new class_243(x, y + height * dimensionScale * 0.9, z);
    }

    /** The look vector: yaw 0 faces +z, yaw -90 faces +x; pitch 90 faces down. */
    public class_243 method_5720() {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public void method_18382() {
        dimensionScale = (float) scale();
    }

    protected double scale() {
        return 1.0;
    }

    public class_8109 method_48923() {
        return new class_8109();
    }

    public boolean method_64419(class_1282 source, float amount) {
        return false;
    }
}
