// Stand-in for Minecraft's EntityAttributes: the attributes that the mod reads and writes.
package net.minecraft;

import java.util.List;

public final class class_5134 {
    public static final class_1320 field_47760 = new class_1320("scale", 1.0);
    public static final class_1320 field_47761 = new class_1320("step_height", 0.6);
    public static final class_1320 field_23721 = new class_1320("attack_damage", 1.0);
    public static final List<class_1320> ALL = List.of(field_47760, field_47761, field_23721);
}
