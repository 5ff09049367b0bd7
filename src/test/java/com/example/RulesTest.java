/*
 * Checks the rules the features rest on, each test grouping related cases: command errors and
 * argument bounds, cooldown timing, the Super Speed cap, brake, freeze, reverse time and water
 * run, tick-rate requests, the scale reset and the Ctrl-wheel amp. The tests share GameTest's game
 * and reset, and some call TickrateController or CooldownManager directly.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.power.CooldownManager;
import com.example.power.TickrateController;

import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_304;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on, related cases grouped. */
class RulesTest extends GameTest {
    @Test
    void commandErrorsSayWhatIsWrong() {
        console("power set Alex wings");
        console("power set Bob flight");
        console("power choose flight");
        console("power set Alex FLIGHT");
        // Power names are accepted in upper case too, and an unknown name gets the list of
        // options.
        assertEquals(List.of("Unknown power. Options: flight, super_speed, strength, invisibility, teleport", "Player not found",
                "Only players can choose a power", "Set Alex power to Flight"), game.server.console);

        command("power amp 1");
        command("power timeslow");
        command("power amp 256");
        command("power jump 201");
        List<String> messages = game.player.messages;
        assertEquals(List.of("Amp control works only while Super Speed is ON", "Time slow toggle works only with Super Speed selected"), messages.subList(0, 2));
        // Indexes 2 and 3 are the replies to out-of-range values, which name the bounds 255 and
        // 200.
        assertTrue(messages.get(2).contains("255") && messages.get(3).contains("200"));
    }

    @Test
    void cooldownsEndOnTheirTickAndRoundSecondsUp() {
        CooldownManager cooldowns = LynxSuperpowers.COOLDOWN_MANAGER;
        cooldowns.setCooldownSeconds(game.player, "test", 100, 5);
        // Five seconds from tick 100 end at 200: still cooling at 199, free at 200; at 179, 21
        // ticks remain and round up to 2 seconds.
        assertTrue(cooldowns.isCoolingDown(game.player, "test", 199));
        assertFalse(cooldowns.isCoolingDown(game.player, "test", 200));
        assertEquals(2, cooldowns.remainingSeconds(game.player, "test", 179));
    }

    @Test
    void speedIsCappedAndBrakedBeforeAWall() {
        command("power choose super_speed");
        command("power activate");
        game.player.yaw = 0.0f;
        game.player.method_18800(0, 0, 10);
        ticks(1);
        // A push of 10 blocks a tick along z is cut to 2.25, that is 45 blocks a second.
        assertEquals(45.0 / 20.0, game.player.method_18798().field_1350, 1.0E-9);

        // 1 block a tick, then ground friction: 10.9 b/s probes the 4 block minimum and meets the wall 2.5 away.
        game.player.yaw = -90.0f;
        game.player.method_5814(16.5, 64, 0);
        game.player.method_18800(1, 0, 0);
        ticks(1);
        // Worked number: 0.546 * (0.1 + 0.9 * 0.9 / 2.4) = 0.546 * 0.4375, about 0.239.
        assertEquals(0.546 * (0.1 + 0.9 * (2.5 - 1.6) / (4.0 - 1.6)), game.player.method_18798().field_1352, 0.02);
        assertTrue(game.player.actionBar.contains("| BRAKE |"));
    }

    @Test
    void freezeBubbleAndReverseTimeStartAtTheirRamps() {
        command("power choose super_speed");
        command("power activate");
        game.world.time += 250;
        ticks(1);
        // After 250 ticks the zombie has no field_5909; five more and it has amplifier 20 while
        // the cow has field_5911 at 4.
        assertFalse(game.zombie.effects.containsKey(class_1294.field_5909));
        game.world.time += 5;
        ticks(1);
        assertEquals(20, game.zombie.effects.get(class_1294.field_5909).amplifier);
        assertEquals(4, game.cow.effects.get(class_1294.field_5911).amplifier);

        long dayTime = game.world.method_8532();
        game.world.time += 36;
        ticks(1);
        // After 36 more ticks one tick still moves method_8532 up by one and the next takes it
        // back.
        assertEquals(dayTime + 1, game.world.method_8532());
        ticks(1);
        assertEquals(dayTime, game.world.method_8532());
    }

    @Test
    void waterRunNeedsAmplifier20AndNoSneaking() {
        command("power choose super_speed");
        command("power activate");
        command("power amp 255");
        game.player.method_5814(-10, 63.95, 0);
        ticks(2);
        // At amplifier 255 with the feet just under 64 the vertical speed is held at 0.
        assertEquals(0.0, game.player.method_18798().field_1351);
        // Air at the feet after a small jump doesn't lift the player off the water.
        game.player.method_5814(-10, 64.3, 0);
        ticks(1);
        assertEquals(64.3, game.player.method_23318());

        class_304.onKey(340, true);
        ticks(2);
        // Holding key 340, or dropping the amplifier with amp -255, lets the player sink.
        assertTrue(game.player.method_18798().field_1351 < 0.0);
        class_304.onKey(340, false);
        command("power amp -255");
        ticks(2);
        assertTrue(game.player.method_18798().field_1351 < 0.0);
    }

    @Test
    void lowestTickRateRequestWinsFlooredAtOne() {
        TickrateController.beginServerTick();
        TickrateController.requestTickrate(12.0f);
        TickrateController.requestTickrate(8.0f);
        TickrateController.apply(game.server);
        // The lowest of a round's requests wins, and a request of 0 is raised to 1.
        assertEquals(8.0f, game.server.method_54833().method_54748());
        TickrateController.beginServerTick();
        TickrateController.requestTickrate(0.0f);
        TickrateController.apply(game.server);
        assertEquals(1.0f, game.server.method_54833().method_54748());
        TickrateController.beginServerTick();
        // A round with no requests is applied before the test ends.
        TickrateController.apply(game.server);
    }

    @Test
    void hulkScaleIsResetForAnyoneWithoutStrength() {
        command("power choose strength");
        ticks(1);
        assertEquals(1.5, game.player.method_45325(class_5134.field_47760));
        command("power choose flight");
        // Alex never had Strength, yet is reset from 2.0 in the same tick.
        game.alex.method_5996(class_5134.field_47760).method_6192(2.0);
        ticks(1);
        assertEquals(1.0, game.player.method_45325(class_5134.field_47760));
        assertEquals(1.0, game.alex.method_45325(class_5134.field_47760));
        // The reset also recomputes the box, back to height 1.8.
        assertEquals(1.8, game.player.method_5829().maxY - game.player.method_5829().minY, 1.0E-6);
    }

    @Test
    void c3CtrlWheelSendsAmpAtMostEvery35MsAndAPlainWheelScrolls() throws Exception {
        game.openWindow();
        int slot = game.client.mouse.selectedSlot;
        game.run("hold ctrl");
        game.run("scroll 3");
        game.run("release ctrl");
        // Three notches with Ctrl held send a single amp 1 and leave the hotbar slot alone.
        assertEquals(List.of("power amp 1"), game.client.field_1724.field_3944.sent);
        assertEquals(slot, game.client.mouse.selectedSlot);
        game.run("scroll -1");
        assertEquals(1, game.client.field_1724.field_3944.sent.size());
        // Without Ctrl nothing is sent, and a notch of -1 moves the slot to the next one modulo 9.
        assertEquals(Math.floorMod(slot + 1, 9), game.client.mouse.selectedSlot);
    }
}
