/*
 * Drives each feature of the mod end to end, one test apiece: commands from the console or the
 * client player, key presses, item use, attacks, falls and menu clicks. Each test then checks
 * tags, abilities, effects, attributes, positions, health, sounds, HUD lines and the replies sent,
 * starting from GameTest's reset with no powers.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.client.PowerSelectionScreen;
import com.example.config.SuperpowersConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_2168;
import net.minecraft.class_4185;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

/** One test a job the mod does, server and client side (the Ctrl-wheel amp is in RulesTest, with the wheel's rules). */
class JobsTest extends GameTest {
    @Test
    void configIsWrittenReadAndResetOnReload() throws Exception {
        Path file = Path.of("config", "lynx-superpowers.json");
        assertTrue(Files.exists(file));
        // The file exists before the test; deleting it checks that reload writes the defaults
        // back, flightSpeed 0.2 among them.
        Files.delete(file);
        console("power config reload");
        assertTrue(Files.readString(file).contains("\"flightSpeed\": 0.2"));
        assertEquals(List.of("Reloaded lynx-superpowers config"), game.server.console);

        // A file with one field keeps that value, and the reload writes the missing fields, such
        // as superSpeedMaxAmplifier 40, back into it.
        Files.writeString(file, "{\"flightSpeed\": 0.5}");
        console("power config reload");
        assertEquals(0.5f, SuperpowersConfig.get().flightSpeed);
        assertTrue(Files.readString(file).contains("\"superSpeedMaxAmplifier\": 40"));

        // Unparsable JSON resets the values to defaults but leaves the file exactly as written.
        Files.writeString(file, "{ not json");
        console("power config reload");
        assertEquals(0.2f, SuperpowersConfig.get().flightSpeed);
        assertEquals("{ not json", Files.readString(file));
    }

    @Test
    void setGivesAPlayerAPowerWithTheNamesSuggested() throws Exception {
        // Suggestions for the power argument come in this fixed order, lower case with
        // underscores.
        assertEquals(List.of("flight", "super_speed", "strength", "invisibility", "teleport"),
                game.server.dispatcher.getCompletionSuggestions("power set Alex ", new class_2168(null, game.server)).get().getList());
        console("power set Alex invisibility");
        // The chosen power is stored as a lynx_power: tag on the player.
        assertTrue(game.alex.method_5752().contains("lynx_power:invisibility"));
        assertEquals(List.of("Set Alex power to Invisibility"), game.server.console);
        assertEquals(List.of("Your power is now Invisibility"), game.alex.messages);
    }

    @Test
    void removeTakesThePowerAndItsStates() {
        console("power set Alex flight");
        // Runs the command with Alex as source, so Alex's flight is on before the removal.
        game.server.execute(new class_2168(game.alex, game.server), "power activate");
        console("power remove Alex");
        // Alex is left with no tags at all and field_7478 false.
        assertTrue(game.alex.method_5752().isEmpty());
        assertFalse(game.alex.method_31549().field_7478);
        assertTrue(game.alex.messages.contains("Your power has been removed"));
    }

    @Test
    void chooseGivesOneselfAPower() {
        command("power choose strength");
        assertTrue(game.player.method_5752().contains("lynx_power:strength"));
        assertEquals(List.of("Selected power: Strength"), game.player.messages);
    }

    @Test
    void infoNamesTheCurrentPower() {
        // Asked before any choice, info says no power is selected; choose also sends its own
        // reply.
        command("power info");
        command("power choose flight");
        command("power info");
        assertEquals(List.of("No power selected", "Selected power: Flight", "Current power: Flight"), game.player.messages);
    }

    @Test
    void activateSwitchesEachPower() {
        command("power choose flight");
        command("power activate");
        assertTrue(game.player.method_31549().field_7478);
        // While on, method_7252 reads 0.2, matching the flightSpeed default, and 0.05 once flight
        // is off again.
        assertEquals(0.2f, game.player.method_31549().method_7252());
        assertTrue(game.world.sounds.get(0).startsWith("field_14550"));
        command("power activate");
        assertFalse(game.player.method_31549().field_7478);
        assertEquals(0.05f, game.player.method_31549().method_7252());

        command("power choose invisibility");
        command("power activate");
        ticks(1);
        assertTrue(game.player.effects.containsKey(class_1294.field_5905));
        command("power activate");
        ticks(1);
        assertFalse(game.player.effects.containsKey(class_1294.field_5905));

        command("power choose super_speed");
        command("power activate");
        command("power activate");
        command("power choose strength");
        command("power activate");
        command("power choose teleport");
        command("power activate");
        // Teleport's activate moves the player to x 19.5, just as a right click does.
        assertEquals(19.5, game.player.method_23317(), 0.1);
        // Strength and Teleport add no line of their own when activated; only choices and toggles
        // reply.
        assertEquals(List.of("Selected power: Flight", "Flight enabled", "Flight disabled", "Selected power: Invisibility",
                "Invisibility enabled", "Invisibility disabled", "Selected power: Super Speed", "Super Speed enabled",
                "Super Speed disabled", "Selected power: Strength", "Selected power: Teleport"), game.player.messages);
    }

    @Test
    void ampSetsTheSpeedAmplifierByHand() {
        command("power choose super_speed");
        command("power activate");
        command("power amp 5");
        ticks(1);
        // The 5 sent lifts the base amplifier 3 to 8, and the action bar marks it MANUAL.
        assertEquals(8, game.player.effects.get(class_1294.field_5904).amplifier);
        assertTrue(game.player.actionBar.contains("amp 8 (MANUAL)"));
    }

    @Test
    void timeslowTurnsSlowMotionAndItsCompensationOff() {
        command("power choose super_speed");
        command("power activate");
        // A quarter of the 16 s ramp: 3 + 37 / 4 gives 12, at a rate of 17 its factor 3.6 becomes 4.24, amplifier 16.
        game.world.time += 79;
        ticks(1);
        assertEquals(17.0f, game.server.method_54833().method_54748());
        assertEquals(16, game.player.effects.get(class_1294.field_5904).amplifier);
        command("power timeslow");
        ticks(1);
        assertEquals(20.0f, game.server.method_54833().method_54748());
        // With slow motion off the rate is 20 again and the uncompensated ramp amplifier 12
        // remains.
        assertEquals(12, game.player.effects.get(class_1294.field_5904).amplifier);
        assertTrue(game.player.messages.contains("Super Speed slow motion: OFF"));
    }

    @Test
    void smashSlamsDownAndHurtsAndPushesMobsAround() {
        command("power choose strength");
        command("power smash");
        // Index 0 holds the choose reply; a smash on the ground is refused.
        assertEquals("Ground Smash works only while falling", game.player.messages.get(1));

        game.player.method_5814(0, 70, 0);
        // Lifted and marked off the ground so the smash is accepted.
        game.player.onGround = false;
        command("power smash");
        assertEquals(-2.5, game.player.method_18798().field_1351);
        fallFrom(70);
        // The landing costs no health while the smash state is set.
        assertEquals(20.0f, game.player.health);
        // The zombie at (4, 4) is within reach: 8 damage takes it from 20 to 12, and it is pushed
        // toward +x and +z with 0.5 upward.
        assertEquals(12.0f, game.zombie.health);
        assertEquals(0.5, game.zombie.method_18798().field_1351);
        assertTrue(game.zombie.method_18798().field_1352 > 0 && game.zombie.method_18798().field_1350 > 0);
        // The state tag is gone and the action bar shows the fresh 5-second cooldown.
        assertFalse(game.player.method_5752().contains("lynx_state:strength_smash_active"));
        assertEquals("Power: Strength [SMASH 5s]", game.player.actionBar);
    }

    @Test
    void chargedJumpLiftsHigherForALongerChargeOnlyFromTheGround() {
        command("power choose strength");
        // Through the command a 10-tick charge gives 0.776 upward and a full 45 gives 2.02.
        command("power jump 10");
        double shortJump = game.player.method_18798().field_1351;
        command("power jump 45");
        assertTrue(game.player.method_18798().field_1351 > shortJump && shortJump > 0.42);

        game.player.method_18800(0, 0, 0);
        game.player.onGround = false;
        command("power jump 45");
        // In the air the jump is refused, so the zeroed velocity stays.
        assertEquals(0.0, game.player.method_18798().field_1351);
    }

    @Test
    void eachTickRunsThePowers() {
        command("power choose super_speed");
        command("power activate");
        ticks(1);
        // One tick in, the rate is already below 20, so the base amplifier 3 is compensated to 4.
        assertEquals(4, game.player.effects.get(class_1294.field_5904).amplifier);
        assertEquals(1, game.player.effects.get(class_1294.field_5917).amplifier);
        assertEquals(1.2, game.player.method_45325(class_5134.field_47761), 1.0E-6);
        assertTrue(game.player.actionBar.startsWith("Power: Super Speed [ON] | amp 4 |"));

        // The zombie targets the player until invisibility is on, after which method_5968 is null.
        assertEquals(game.player, game.zombie.method_5968());
        command("power choose invisibility");
        command("power activate");
        ticks(1);
        assertNull(game.zombie.method_5968());
        assertEquals(0.6, game.player.method_45325(class_5134.field_47761), 1.0E-6);

        // Strength's scale needs only the choice and one tick, no activate.
        command("power choose strength");
        ticks(1);
        assertEquals(1.5, game.player.method_45325(class_5134.field_47760));
    }

    @Test
    void joiningReappliesThePowerAndLeavingClearsCooldowns() {
        command("power choose flight");
        command("power activate");
        // Flight is switched off by hand; rejoining turns it back on from the stored power state.
        game.player.method_31549().field_7478 = false;
        game.rejoin();
        assertTrue(game.player.method_31549().field_7478);

        command("power choose teleport");
        game.use();
        // Moved back to x 0 so the block is in range again; the second use succeeds because
        // leaving cleared the 3-second cooldown.
        game.player.method_5814(0, 64, 0);
        game.rejoin();
        assertEquals(class_1269.field_5812, game.use());
    }

    @Test
    void rightClickTeleportsBeforeTheWallOnceUntilItsCooldownEnds() {
        command("power choose teleport");
        assertEquals(class_1269.field_5812, game.use());
        assertEquals(19.5, game.player.method_23317(), 0.1);
        assertTrue(game.world.sounds.get(0).startsWith("field_14879"));

        game.player.method_5814(0, 64, 0);
        // Within the cooldown the use passes with field_5811, the player stays put and the reply
        // says 3s; index 0 is the choose reply.
        assertEquals(class_1269.field_5811, game.use());
        assertEquals(0.0, game.player.method_23317());
        assertEquals("Teleport ready in 3s", game.player.messages.get(1));

        LynxSuperpowers.COOLDOWN_MANAGER.clearPlayer(game.player);
        // With the cooldown cleared, a pitch of -90 aims the ray where nothing lies within 32
        // blocks, so the use fails with its own reply.
        game.player.pitch = -90.0f;
        assertEquals(class_1269.field_5811, game.use());
        assertEquals("No teleport target in range", game.player.messages.get(2));
    }

    @Test
    void strengthHitsDealBonusDamage() {
        game.player.method_5814(2, 64, 2);
        game.player.yaw = -45.0f;
        game.attack();
        // A plain hit costs 1 health; with Strength the next one costs 2, from 19 to 17.
        assertEquals(19.0f, game.zombie.health);
        command("power choose strength");
        game.attack();
        assertEquals(17.0f, game.zombie.health);
    }

    @Test
    void fallDamageIsCancelledWhileFlightIsOn() {
        command("power choose flight");
        command("power activate");
        // A drop from 70 to the ground at 64 costs nothing with flight on and 3 health with it
        // off.
        fallFrom(70);
        assertEquals(20.0f, game.player.health);
        command("power activate");
        fallFrom(70);
        assertEquals(17.0f, game.player.health);
    }

    @Test
    void keysSendTheirCommandsOrOpenTheMenu() {
        command("power choose flight");
        press(70);
        press(72);
        press(86);
        // The first entry is the test's own choose command, also sent through the connection; keys
        // 70, 72 and 86 then send the other three, smash even with Flight selected.
        assertEquals(List.of("power choose flight", "power activate", "power timeslow", "power smash"), game.client.field_1724.field_3944.sent);
        press(71);
        // Key 71 opens the menu instead of sending a command.
        assertInstanceOf(PowerSelectionScreen.class, game.client.field_1755);
    }

    @Test
    void holdingSneakChargesAStrengthJump() {
        command("power choose strength");
        ticks(1);
        // Cleared after a tick, so only what the held key sends is left.
        game.client.field_1724.field_3944.sent.clear();
        net.minecraft.class_304.onKey(340, true);
        ticks(10);
        net.minecraft.class_304.onKey(340, false);
        ticks(1);
        // Holding key 340 for ten ticks sends a charge of 10 on release, and the resulting jump
        // beats the plain 0.42.
        assertEquals(List.of("power jump 10"), game.client.field_1724.field_3944.sent);
        assertTrue(game.player.method_18798().field_1351 > 0.42);
    }

    @Test
    void hudPanelShowsTheCurrentPower() {
        command("power choose flight");
        ticks(1);
        assertEquals(List.of("Power: Flight", "F: Flight an/aus", "Status: AUS", "G: Power-Men\u00fc"), game.hud);
        command("power activate");
        ticks(1);
        // Activating changes only the status line, to AN.
        assertEquals("Status: AN", game.hud.get(2));
        command("power remove Player");
        ticks(1);
        // With the power removed the panel has no lines.
        assertEquals(List.of(), game.hud);
    }

    @Test
    void menuButtonChoosesAPowerAndCloses() {
        press(71);
        List<String> labels = game.client.field_1755.buttons.stream().map(button -> button.message.getString()).toList();
        assertEquals(List.of("Flight", "Super Speed", "Strength", "Invisibility", "Teleport"), labels);
        class_4185 teleport = game.client.field_1755.buttons.get(4);
        // Clicking one pixel inside the fifth button picks Teleport and closes the screen.
        game.client.field_1755.mouseClicked(teleport.x + 1, teleport.y + 1);
        assertNull(game.client.field_1755);
        assertTrue(game.player.method_5752().contains("lynx_power:teleport"));
    }
}
