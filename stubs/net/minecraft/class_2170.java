// Stand-in for Minecraft's CommandManager: the builders of command nodes.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public final class class_2170 {
    public static ArgumentBuilder<class_2168> method_9247(String literal) {
        return ArgumentBuilder.literal(literal);
    }

    public static ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<?> type) {
        return ArgumentBuilder.argument(name, type);
    }

    /** RegistrationEnvironment: the stand-in game registers for no particular one and passes none. */
    public enum class_5364 {
    }
}
