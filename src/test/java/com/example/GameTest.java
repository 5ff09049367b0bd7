package com.example;

import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

/**
 * The mod keeps static state, so one stand-in game, started through fabric.mod.json's
 * entrypoints, serves every test; each test starts from the same places and no powers.
 */
abstract class GameTest {
    static final Main game = Main.start();

    @BeforeEach
    void reset() {
        console("power remove Player");
        console("power remove Alex");
        place(game.zombie, 4, 4);
        place(game.cow, -3, 2);
        place(game.player, 0, 0);
        place(game.alex, 2, -3);
        game.player.yaw = -90.0f;
        game.player.pitch = 0.0f;
        class_304.onKey(340, false);
        game.client.method_1507(null);
        LynxSuperpowers.COOLDOWN_MANAGER.clearPlayer(game.player);
        ticks(1);
        game.player.messages.clear();
        game.alex.messages.clear();
        game.server.console.clear();
        game.client.field_1724.field_3944.sent.clear();
        game.world.sounds.clear();
    }

    private static void place(class_1309 entity, double x, double z) {
        entity.method_5814(x, 64, z);
        entity.method_18799(class_243.field_1353);
        entity.onGround = true;
        entity.field_6017 = 0.0;
        entity.health = 20.0f;
        entity.effects.clear();
    }

    /** A command typed by the client's player: sent through its connection, as the mod's keys send theirs. */
    static void command(String line) {
        game.client.field_1724.field_3944.method_45730(line);
    }

    static void console(String line) {
        game.server.execute(new class_2168(null, game.server), line);
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            game.tick();
        }
    }

    static void press(int key) {
        class_304.onKey(key, true);
        class_304.onKey(key, false);
        ticks(1);
    }

    static void fallFrom(double y) {
        game.player.method_5814(game.player.method_23317(), y, game.player.method_23321());
        game.player.onGround = false;
        while (!game.player.onGround) {
            ticks(1);
        }
    }
}
