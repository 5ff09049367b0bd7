/*
 * Teleports a Teleport player to the first block its look ray meets within 32 blocks, from the
 * activate command or from a right click with an item. Both paths share teleport, which checks the
 * 3-second teleport cooldown, casts the ray, steps half a block back from the hit and moves the
 * player. The cooldown starts only after a successful move, and hudMessage reads it back.
 */
package com.example.power.powers;

import com.example.power.CooldownManager;
import com.example.power.Power;
import com.example.power.PowerManager;
import com.example.power.PowerType;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

public class TeleportPower implements Power {
    private static final String COOLDOWN_KEY = "teleport";
    private static final double RANGE = 32.0;
    private static final double STEP_BACK = 0.5;
    private static final int COOLDOWN_SECONDS = 3;

    @Override
    public PowerType type() {
        return PowerType.TELEPORT;
    }

    @Override
    public void onActivate(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        // The result is dropped; each failure has already told the player why.
        teleport(player, cooldownManager);
    }

    /**
     * A failed try passes, so the item's own use still runs.
     */
    @Override
    public class_1269 onUseItem(class_3222 player, class_1799 stack, class_1937 level, PowerManager powerManager, CooldownManager cooldownManager) {
        return teleport(player, cooldownManager) ? class_1269.field_5812 : class_1269.field_5811;
    }

    private boolean teleport(class_3222 player, CooldownManager cooldownManager) {
        long nowTick = player.method_51469().method_75260();
        if (cooldownManager.isCoolingDown(player, COOLDOWN_KEY, nowTick)) {
            player.method_64398(class_2561.method_43470("Teleport ready in " + cooldownManager.remainingSeconds(player, COOLDOWN_KEY, nowTick) + "s"));
            return false;
        }

        class_243 start = player.method_33571();
        // Normalizing first makes the ray exactly RANGE blocks long whatever the look vector's
        // length.
        class_243 direction = player.method_5720().method_1029();
        class_243 end = start.method_1019(direction.method_1021(RANGE));
        class_239 hit = player.method_51469().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // A miss starts no cooldown.
        if (hit.method_17783() == class_239.class_240.field_1333) {
            player.method_64398(class_2561.method_43470("No teleport target in range"));
            return false;
        }

        // Half a block back toward the player, so it lands in front of the block and not inside it.
        class_243 target = hit.method_17784().method_1019(direction.method_1021(-STEP_BACK));
        // Particles appear at the old spot before the move and at the new spot after it.
        spawnPortalParticles(player);
        // Example: moving along +x from x = 0 toward a block face hit at x = 20, the target is
        // 19.5, where the tests find the player.
        player.method_5859(target.field_1352, target.field_1351, target.field_1350);
        player.field_6017 = 0.0;
        spawnPortalParticles(player);
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
        // With 20 ticks a second, as the cooldown test shows, 3 seconds block further uses for 60
        // ticks after nowTick.
        cooldownManager.setCooldownSeconds(player, COOLDOWN_KEY, nowTick, COOLDOWN_SECONDS);
        return true;
    }

    private void spawnPortalParticles(class_3222 player) {
        // Particles are spawned only on a class_3218 world.
        if (player.method_51469() instanceof class_3218 level) {
            level.method_65096(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 24, 0.3, 0.6, 0.3, 0.1);
        }
    }

    @Override
    public class_2561 hudMessage(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        int seconds = cooldownManager.remainingSeconds(player, COOLDOWN_KEY, gameTime);
        return class_2561.method_43470("Power: Teleport [" + (seconds > 0 ? seconds + "s" : "READY") + "]");
    }
}
