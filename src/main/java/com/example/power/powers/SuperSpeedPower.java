/*
 * Runs a super-speed power whose per-player state lives in this instance's UUID-keyed collections,
 * not in PowerManager. The first onActivate adds the player to activePlayers and records a start
 * tick and a first position sample. onServerTick turns the elapsed time into a ramp from 0 to 1,
 * derives a target tickrate and an amplifier, and reapplies effects and step height. It then runs
 * the velocity clamp, obstacle brake, freeze bubble, day-time reversal and water running in that
 * order, and finally samples the measured speed. hudMessage and adjustAmplifier recompute the
 * amplifier through currentAmplifier.
 */
package com.example.power.powers;

import com.example.config.SuperpowersConfig;
import com.example.power.CooldownManager;
import com.example.power.Power;
import com.example.power.PowerManager;
import com.example.power.PowerType;
import com.example.power.TickrateController;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3959;
import net.minecraft.class_5134;

public class SuperSpeedPower implements Power {

    /**
     * Being in this set is what marks the power as on for a player; the other maps only matter for
     * ids found here.
     */
    private final Set<UUID> activePlayers = ConcurrentHashMap.newKeySet();
    /**
     * Tick from method_75260 at which the player switched on; the ramp is measured from it.
     */
    private final Map<UUID, Long> activeSinceTick = new HashMap<>();
    /**
     * Step-height base value saved on the first setStepHeight call, so restoreStepHeight can put
     * it back; putIfAbsent stops later ticks from overwriting it with the boosted value.
     */
    private final Map<UUID, Double> originalStepHeights = new HashMap<>();
    /**
     * Previous position and System.nanoTime sample (with lastSampleNanos), so measured speed uses
     * wall-clock time, not ticks.
     */
    private final Map<UUID, class_243> lastPositions = new HashMap<>();
    private final Map<UUID, Long> lastSampleNanos = new HashMap<>();
    private final Map<UUID, Double> measuredBlocksPerSecond = new HashMap<>();
    /**
     * Last result of the warn-distance check in applyObstacleBrake, shown as BRAKE in the HUD.
     */
    private final Map<UUID, Boolean> obstacleWarnings = new HashMap<>();
    /**
     * When an entry exists, its value replaces the amplifier computed from the ramp; only
     * adjustAmplifier writes it.
     */
    private final Map<UUID, Integer> manualAmplifier = new HashMap<>();
    /**
     * Ids that have switched slow motion off; an absent id means slow motion is on.
     */
    private final Set<UUID> timeSlowDisabled = ConcurrentHashMap.newKeySet();

    @Override
    public PowerType type() {
        return PowerType.SUPER_SPEED;
    }

    @Override
    public void onRemoved(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        // Same cleanup as the off branch of onActivate, minus the message.
        activePlayers.remove(player.method_5667());
        activeSinceTick.remove(player.method_5667());
        lastPositions.remove(player.method_5667());
        lastSampleNanos.remove(player.method_5667());
        measuredBlocksPerSecond.remove(player.method_5667());
        obstacleWarnings.remove(player.method_5667());
        manualAmplifier.remove(player.method_5667());
        timeSlowDisabled.remove(player.method_5667());
        restoreStepHeight(player);
    }

    @Override
    public void onActivate(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        UUID playerId = player.method_5667();
        // A second activation switches off. All per-player entries are dropped, so the next
        // activation restarts the ramp from zero and forgets any manual amplifier.
        if (activePlayers.contains(playerId)) {
            activePlayers.remove(playerId);
            activeSinceTick.remove(playerId);
            lastPositions.remove(playerId);
            lastSampleNanos.remove(playerId);
            measuredBlocksPerSecond.remove(playerId);
            obstacleWarnings.remove(playerId);
            manualAmplifier.remove(playerId);
            timeSlowDisabled.remove(playerId);
            restoreStepHeight(player);
            player.method_64398(class_2561.method_43470("Super Speed disabled"));
            return;
        }

        activePlayers.add(playerId);
        // adjustAmplifier also reads method_75260 as the current tick, so it measures elapsed time
        // on the same clock as this start value.
        activeSinceTick.put(playerId, player.method_51469().method_75260());
        // Seeding position and time now means the first tick can already compute a speed instead
        // of only storing a sample.
        lastPositions.put(playerId, player.method_73189());
        lastSampleNanos.put(playerId, System.nanoTime());
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14703, class_3419.field_15248, 0.8f, 1.4f);
        player.method_64398(class_2561.method_43470("Super Speed enabled"));
    }

    @Override
    public void onServerTick(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        SuperpowersConfig config = SuperpowersConfig.get();
        // Inactive holders get their step height restored on every tick; with no saved value it
        // falls back to superSpeedDefaultStepHeight.
        if (!activePlayers.contains(player.method_5667())) {
            restoreStepHeight(player);
            return;
        }

        // Seconds become ticks at 20 per second; e.g. 5 seconds gives 100 ticks, so 50 elapsed
        // ticks gives ramp 0.5, and anything past 100 stays at 1. Math.max(1) avoids a division by
        // zero when the setting is zero or negative.
        long totalActiveTicks = Math.max(1L, config.superSpeedActiveSeconds * 20L);
        // A missing start tick defaults to gameTime, which gives ramp 0; a start later than
        // gameTime is floored to 0 elapsed ticks.
        long activeSince = activeSinceTick.getOrDefault(player.method_5667(), gameTime);
        long elapsedTicks = Math.max(0L, gameTime - activeSince);
        float ramp = Math.min(1.0f, (float) elapsedTicks / totalActiveTicks);

        boolean timeSlowEnabled = !timeSlowDisabled.contains(player.method_5667());
        // With slow motion off, the tickrate is taken as 20, which makes computeEffectiveAmplifier
        // skip compensation.
        float tickrate = timeSlowEnabled ? currentTickrateForRamp(config, ramp) : 20.0f;
        int amplifier = computeEffectiveAmplifier(config, ramp, tickrate);
        // The manual value overrides the computed one but is still clamped to 0..255.
        if (manualAmplifier.containsKey(player.method_5667())) {
            amplifier = clampAmplifier(manualAmplifier.get(player.method_5667()));
        }
        player.method_6092(new class_1293(class_1294.field_5904, 30, amplifier, true, false, false));
        // The second effect uses a quarter of the amplifier with integer division, e.g. amplifier
        // 10 gives level 2.
        int haste = Math.min(255, Math.max(0, amplifier / 4));
        player.method_6092(new class_1293(class_1294.field_5917, 30, haste, true, false, false));

        if (player.method_5799()) {
            // Extra levels are amplifier/20 capped at 5, e.g. amplifier 40 adds 2, so the re-added
            // field_5904 uses 42.
            int swimAmplifier = Math.min(5, Math.max(0, amplifier / 20));
            player.method_6092(new class_1293(class_1294.field_5900, 30, 0, true, false, false));
            player.method_6092(new class_1293(class_1294.field_5923, 30, 0, true, false, false));
            player.method_6092(new class_1293(class_1294.field_5904, 30, Math.min(255, amplifier + swimAmplifier), true, false, false));
        }

        // The boosted step height is written every tick; only the first call saves the original.
        setStepHeight(player, config.superSpeedStepHeight);
        if (timeSlowEnabled) {
            // The tickrate request is repeated every tick while slow motion is on, following the
            // ramp from 20 down toward superSpeedMinTickrate.
            applyTickrateSlowdown(tickrate);
        }
        // The clamp runs before the obstacle brake, so the brake reads the already-capped
        // velocity.
        clampVelocity(player, config.superSpeedMaxBlocksPerSecond);
        applyObstacleBrake(player, config);
        applyFreezeBubble(player, config, ramp);
        if (timeSlowEnabled) {
            applyReverseDayTime(player, config, ramp);
        }
        applyWaterRun(player, config, amplifier);

        // Sampled once per tick after all movement changes above.
        updateMeasuredSpeed(player);

        // Particles are spawned only when gameTime is a multiple of 4.
        if (player.method_51469() instanceof class_3218 level && gameTime % 4L == 0L) {
            level.method_65096(
                class_2398.field_11204,
                player.method_23317(),
                player.method_23318() + 0.2,
                player.method_23321(),
                8,
                0.15,
                0.05,
                0.15,
                0.01
            );
        }
    }

    @Override
    public class_2561 hudMessage(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager, long gameTime) {
        if (activePlayers.contains(player.method_5667())) {
            // currentAmplifier repeats the ramp math from onServerTick so the HUD shows the same
            // amplifier, or the manual one.
            int amp = currentAmplifier(player, gameTime);
            double bps = measuredBlocksPerSecond.getOrDefault(player.method_5667(), 0.0);
            // Multiplying by 3.6 turns a per-second figure into the km/h shown, e.g. 10 b/s shows
            // 36.0.
            double kmh = bps * 3.6;
            boolean obstacleAhead = obstacleWarnings.getOrDefault(player.method_5667(), false);
            boolean manual = manualAmplifier.containsKey(player.method_5667());
            boolean timeSlowEnabled = !timeSlowDisabled.contains(player.method_5667());
            // Locale.ROOT keeps the decimal separator a dot whatever the server's default locale
            // is.
            return class_2561.method_43470(String.format(
                Locale.ROOT,
                "Power: Super Speed [ON] | amp %d%s | %.1f km/h (%.1f b/s)%s | SLOWMO %s",
                amp,
                manual ? " (MANUAL)" : "",
                kmh,
                bps,
                obstacleAhead ? " | BRAKE" : "",
                timeSlowEnabled ? "ON" : "OFF"
            ));
        }
        return class_2561.method_43470("Power: Super Speed [OFF]");
    }

    private int currentAmplifier(class_3222 player, long gameTime) {
        SuperpowersConfig config = SuperpowersConfig.get();
        if (!activePlayers.contains(player.method_5667())) {
            // For an inactive player, the raw config base is returned without clamping.
            return config.superSpeedBaseAmplifier;
        }
        long totalActiveTicks = Math.max(1L, config.superSpeedActiveSeconds * 20L);
        long activeSince = activeSinceTick.getOrDefault(player.method_5667(), gameTime);
        long elapsedTicks = Math.max(0L, gameTime - activeSince);
        float ramp = Math.min(1.0f, (float) elapsedTicks / totalActiveTicks);
        boolean timeSlowEnabled = !timeSlowDisabled.contains(player.method_5667());
        float tickrate = timeSlowEnabled ? currentTickrateForRamp(config, ramp) : 20.0f;
        int computed = computeEffectiveAmplifier(config, ramp, tickrate);
        // The manual value is returned as stored; adjustAmplifier only stores clamped values.
        return manualAmplifier.getOrDefault(player.method_5667(), computed);
    }

    private float currentTickrateForRamp(SuperpowersConfig config, float ramp) {
        // minRate is at least 1. E.g. superSpeedMinTickrate 5 and ramp 0.5 give 20 - 15 * 0.5 =
        // 12.5.
        float minRate = Math.max(1.0f, config.superSpeedMinTickrate);
        return 20.0f - (20.0f - minRate) * ramp;
    }

    private void applyTickrateSlowdown(float targetTickrate) {
        TickrateController.requestTickrate(targetTickrate);
    }

    private int computeEffectiveAmplifier(SuperpowersConfig config, float ramp, float tickrate) {
        int base = clampAmplifier(config.superSpeedBaseAmplifier);
        int max = clampAmplifier(config.superSpeedMaxAmplifier);
        // If max is below base, the range is 0 and the amplifier stays at base. E.g. base 2, max
        // 12 and ramp 0.5 give 2 + round(10 * 0.5) = 7.
        int ampRange = Math.max(0, max - base);
        int rampAmplifier = base + Math.round(ampRange * ramp);

        // The 19.99 threshold treats a full 20 as needing no compensation, including the fixed 20
        // used when slow motion is off.
        if (!config.superSpeedCompensateForLowTickrate || tickrate >= 19.99f) {
            return clampAmplifier(rampAmplifier);
        }

        // A slower server tick makes movement slower in real time, so raise the amplifier to match
        double targetFactor = speedFactor(rampAmplifier) * (20.0 / tickrate);
        // E.g. amplifier 4 has factor 2.0; at tickrate 10 the target becomes 4.0, which maps to
        // roughly amplifier 14. The result never drops below superSpeedCompensationBaseAmplifier.
        int compensated = amplifierForSpeedFactor(targetFactor);
        int minComp = clampAmplifier(config.superSpeedCompensationBaseAmplifier);
        return Math.max(clampAmplifier(compensated), minComp);
    }

    // Speed effect adds 20% movement speed per level
    private static double speedFactor(int amplifier) {
        // Amplifier 0 gives factor 1.2; amplifier 4 gives 2.0.
        return 1.0 + 0.2 * (amplifier + 1);
    }

    private static int amplifierForSpeedFactor(double factor) {
        // Inverse of speedFactor. Math.ceil rounds any fraction up, e.g. factor 3.1 gives raw 9.5
        // and so amplifier 10.
        double raw = ((factor - 1.0) / 0.2) - 1.0;
        return clampAmplifier((int) Math.ceil(raw));
    }

    private static int clampAmplifier(int amp) {
        // Keeps every amplifier in 0..255, whether from config, manual input or computation.
        return Math.max(0, Math.min(255, amp));
    }

    private void clampVelocity(class_3222 player, double maxBlocksPerSecond) {
        // A limit of zero or less turns the clamp off.
        if (maxBlocksPerSecond <= 0.0) {
            return;
        }

        class_243 velocity = player.method_18798();
        double horizontalLength = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
        // E.g. 40 blocks per second allows 2.0 per tick; a horizontal speed of 3.0 is scaled by
        // 2/3, and vertical motion is kept.
        double maxPerTick = maxBlocksPerSecond / 20.0;
        // Near-zero speeds are skipped, so the scale division never divides by almost nothing.
        if (horizontalLength <= maxPerTick || horizontalLength <= 0.0001) {
            return;
        }

        double scale = maxPerTick / horizontalLength;
        player.method_18800(velocity.field_1352 * scale, velocity.field_1351, velocity.field_1350 * scale);
    }

    private void updateMeasuredSpeed(class_3222 player) {
        UUID playerId = player.method_5667();
        long nowNanos = System.nanoTime();
        class_243 currentPos = player.method_73189();
        // Map.put returns the old value, so these two calls both store the new sample and fetch
        // the previous one.
        class_243 previousPos = lastPositions.put(playerId, currentPos);
        Long previousNanos = lastSampleNanos.put(playerId, nowNanos);

        // The first sample after activation or removal is only stored.
        if (previousPos == null || previousNanos == null) {
            return;
        }

        double deltaSeconds = (nowNanos - previousNanos) / 1_000_000_000.0;
        // Samples less than 0.1 ms apart are ignored, which keeps the division from producing huge
        // values; the new sample has still replaced the old one.
        if (deltaSeconds <= 0.0001) {
            return;
        }

        double dx = currentPos.field_1352 - previousPos.field_1352;
        double dz = currentPos.field_1350 - previousPos.field_1350;
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // Horizontal distance over real elapsed seconds, so slowed ticks do not inflate or deflate
        // the reading.
        measuredBlocksPerSecond.put(playerId, horizontalDistance / deltaSeconds);
    }

    private void applyObstacleBrake(class_3222 player, SuperpowersConfig config) {
        if (!config.superSpeedObstacleBrakeEnabled) {
            // The warning is written false, so the HUD drops BRAKE when the feature is off.
            obstacleWarnings.put(player.method_5667(), false);
            return;
        }

        class_243 velocity = player.method_18798();
        double horizontalPerTick = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
        double currentBps = horizontalPerTick * 20.0;
        // Below 3 blocks per second no probe is cast and no braking happens.
        if (currentBps < 3.0) {
            obstacleWarnings.put(player.method_5667(), false);
            return;
        }

        // Look further ahead the faster the player moves
        double probeDistance = currentBps * config.superSpeedObstacleProbePerBps;
        // E.g. 20 b/s with superSpeedObstacleProbePerBps 0.5 gives 10, which is then held between
        // ProbeMin and ProbeMax.
        probeDistance = Math.max(config.superSpeedObstacleProbeMin, Math.min(config.superSpeedObstacleProbeMax, probeDistance));

        class_243 start = player.method_33571();
        // End point is the start plus method_5720() normalized and scaled to the probe distance.
        class_243 end = start.method_1019(player.method_5720().method_1029().method_1021(probeDistance));
        class_239 hit = player.method_51469().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));

        // A field_1333 hit type means no warning and no braking.
        if (hit.method_17783() == class_239.class_240.field_1333) {
            obstacleWarnings.put(player.method_5667(), false);
            return;
        }

        double distance = hit.method_17784().method_1022(start);
        obstacleWarnings.put(player.method_5667(), distance <= config.superSpeedObstacleWarnDistance);

        double safeDistance = Math.max(0.1, config.superSpeedObstacleSafeDistance);
        double denom = Math.max(0.1, probeDistance - safeDistance);
        // Position between the safe distance and the probe end, held to 0..1. E.g. safe 2, probe
        // 10 and a hit at 6 give (6 - 2) / 8 = 0.5.
        double normalized = Math.max(0.0, Math.min(1.0, (distance - safeDistance) / denom));

        double minFactor = Math.max(0.0, Math.min(1.0, config.superSpeedObstacleMinSpeedFactor));
        // Interpolates from minFactor at or inside the safe distance to 1 at the probe end. E.g.
        // minFactor 0.2 and normalized 0.5 give 0.6.
        double brakeFactor = minFactor + (1.0 - minFactor) * normalized;

        // Factors this close to 1 leave velocity unchanged rather than rewriting it.
        if (brakeFactor >= 0.999) {
            return;
        }

        // Only horizontal motion is scaled; vertical motion is kept.
        player.method_18800(velocity.field_1352 * brakeFactor, velocity.field_1351, velocity.field_1350 * brakeFactor);
    }

    private void applyFreezeBubble(class_3222 player, SuperpowersConfig config, float ramp) {
        // Only acts once the ramp reaches superSpeedFreezeAtRamp and the radius is positive.
        if (ramp < config.superSpeedFreezeAtRamp || config.superSpeedFreezeRadius <= 0.0) {
            return;
        }

        class_238 area = player.method_5829().method_1014(config.superSpeedFreezeRadius);
        // Every entity in the grown box except the player gets its velocity set to
        // class_243.field_1353; living ones also get two effects.
        for (class_1297 entity : player.method_51469().method_8333(player, area, other -> other != player)) {
            entity.method_18799(class_243.field_1353);
            if (entity instanceof class_1309 livingEntity) {
                livingEntity.method_6092(new class_1293(class_1294.field_5909, 10, 20, true, false, false));
                livingEntity.method_6092(new class_1293(class_1294.field_5911, 10, 4, true, false, false));
            }
        }
    }

    private void applyReverseDayTime(class_3222 player, SuperpowersConfig config, float ramp) {
        if (!(player.method_51469() instanceof class_3218 level)) {
            return;
        }
        // Needs a class_3218 world, a ramp at or above superSpeedReverseTimeAtRamp and a positive
        // step.
        if (ramp < config.superSpeedReverseTimeAtRamp || config.superSpeedReverseTimeStep <= 0) {
            return;
        }

        long currentDayTime = level.method_8532();
        // Moves method_8532 back by the step on every qualifying tick, e.g. step 2 subtracts 2 per
        // tick.
        level.method_29199(currentDayTime - config.superSpeedReverseTimeStep);
    }

    private void applyWaterRun(class_3222 player, SuperpowersConfig config, int currentAmplifier) {
        // Skipped when the setting is off or method_5715() is true, and below amplifier 20.
        if (!config.superSpeedWaterRunEnabled || player.method_5715()) {
            return;
        }
        if (currentAmplifier < 20) {
            return;
        }

        class_243 pos = player.method_73189();
        // Four probe points on the player's column at Y offsets +0.25, +0.02, -0.12 and -0.65.
        class_2338 headPos = class_2338.method_49637(pos.field_1352, player.method_23318() + 0.25, pos.field_1350);
        class_2338 feetPos = class_2338.method_49637(pos.field_1352, player.method_23318() + 0.02, pos.field_1350);
        class_2338 nearFeetPos = class_2338.method_49637(pos.field_1352, player.method_23318() - 0.12, pos.field_1350);
        class_2338 belowPos = class_2338.method_49637(pos.field_1352, player.method_23318() - 0.65, pos.field_1350);

        class_3610 feetFluid = player.method_51469().method_8316(feetPos);
        class_3610 nearFluid = player.method_51469().method_8316(nearFeetPos);
        class_3610 belowFluid = player.method_51469().method_8316(belowPos);
        boolean waterNearFeet = nearFluid.method_15767(class_3486.field_15517) || feetFluid.method_15767(class_3486.field_15517);
        boolean waterBelow = belowFluid.method_15767(class_3486.field_15517);
        boolean headInWater = player.method_51469().method_8316(headPos).method_15767(class_3486.field_15517);
        // Needs water at one of the two feet probes or the lower probe, and none at the +0.25
        // probe.
        if (!waterNearFeet && !waterBelow) {
            return;
        }
        if (headInWater) {
            return;
        }

        // Keep the player standing on the water surface
        double nearFeetSurface = nearFeetPos.method_10264() + (nearFluid.method_15767(class_3486.field_15517) ? nearFluid.method_20785() : 0.0D);
        // A non-water lower block counts as its top face (+1.0); a water block counts as its Y
        // plus method_20785. E.g. water at y=63 with height 0.9 gives 63.9.
        double belowSurface = belowPos.method_10264() + (belowFluid.method_15767(class_3486.field_15517) ? belowFluid.method_20785() : 1.0D);
        // Whichever surface is higher, plus 0.02, is the standing height; the player is only
        // lifted to it, never pushed down.
        double targetY = Math.max(nearFeetSurface, belowSurface) + 0.02D;
        if (player.method_23318() < targetY) {
            player.method_5814(player.method_23317(), targetY, player.method_23321());
        }

        class_243 motion = player.method_18798();
        // Downward motion is zeroed so the player does not sink back in on the next tick; sideways
        // motion is kept.
        if (motion.field_1351 < 0.0D) {
            player.method_18800(motion.field_1352, 0.0D, motion.field_1350);
        }
        player.field_6017 = 0.0;
    }

    public int adjustAmplifier(class_3222 player, int delta) {
        // Returns -1 when the power is off. Otherwise it stores current + delta clamped as the
        // manual amplifier, so later ticks stop following the ramp; e.g. current 7 and delta -10
        // store 0.
        if (!activePlayers.contains(player.method_5667())) {
            return -1;
        }
        long nowTick = player.method_51469().method_75260();
        int current = currentAmplifier(player, nowTick);
        int updated = clampAmplifier(current + delta);
        manualAmplifier.put(player.method_5667(), updated);
        return updated;
    }

    @Override
    public boolean toggleTimeSlow(class_3222 player, PowerManager powerManager, CooldownManager cooldownManager) {
        UUID playerId = player.method_5667();
        // Returns false and changes nothing when super speed is off; otherwise flips slow motion
        // and returns true.
        if (!activePlayers.contains(playerId)) {
            return false;
        }

        if (timeSlowDisabled.contains(playerId)) {
            timeSlowDisabled.remove(playerId);
            player.method_64398(class_2561.method_43470("Super Speed slow motion: ON"));
        } else {
            timeSlowDisabled.add(playerId);
            player.method_64398(class_2561.method_43470("Super Speed slow motion: OFF"));
        }
        return true;
    }

    private void setStepHeight(class_3222 player, float value) {
        class_1324 stepHeight = player.method_5996(class_5134.field_47761);
        // Without the attribute, nothing is saved or set.
        if (stepHeight == null) {
            return;
        }

        // Saves the base value only once, so the saved figure is the one from before the first
        // boost.
        originalStepHeights.putIfAbsent(player.method_5667(), stepHeight.method_6201());
        stepHeight.method_6192(value);
    }

    private void restoreStepHeight(class_3222 player) {
        class_1324 stepHeight = player.method_5996(class_5134.field_47761);
        if (stepHeight == null) {
            return;
        }

        // Used when no value was saved, e.g. on the inactive-tick path before any activation.
        double fallback = SuperpowersConfig.get().superSpeedDefaultStepHeight;
        double original = originalStepHeights.getOrDefault(player.method_5667(), fallback);
        stepHeight.method_6192(original);
        // Removing the saved value lets the next activation capture the base again.
        originalStepHeights.remove(player.method_5667());
    }
}
