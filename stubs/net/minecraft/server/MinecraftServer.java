// Stand-in for Minecraft's MinecraftServer: players, tick manager, the command dispatcher and the console's output.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3324;
import net.minecraft.class_8915;

public class MinecraftServer {
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final List<String> console = new ArrayList<>();
    private final class_3324 playerManager = new class_3324();
    private final class_8915 tickManager = new class_8915();

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_8915 method_54833() {
        return tickManager;
    }

    /** Runs a command line as the game's command manager does: a syntax error goes back to the source. */
    public void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }
}
