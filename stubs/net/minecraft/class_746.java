// Stand-in for Minecraft's ClientPlayerEntity: the client's copy of its player, with its connection.
package net.minecraft;

public class class_746 extends class_1657 {
    public final class_634 field_3944;

    public class_746(class_1937 world, String name, class_634 networkHandler) {
        super(world, name);
        this.field_3944 = networkHandler;
    }
}
