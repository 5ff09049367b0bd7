/*
 * Holds the tunable power settings as public fields on one shared instance served by get(), which
 * load() replaces with the values Gson parses from lynx-superpowers.json in the Fabric config
 * directory. When the file is absent, load() writes the current values out as the new file.
 * Otherwise it parses the file and writes the result straight back in the pretty-printed layout.
 * Callers should call get() each time rather than keep the object, since load() swaps in a new
 * instance.
 */
package com.example.config;

import com.example.LynxSuperpowers;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class SuperpowersConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is first used; load and save both work only on this path.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("lynx-superpowers.json");

    public float flightSpeed = 0.2f;
    public float flightDefaultSpeed = 0.05f;

    public int superSpeedActiveSeconds = 16;
    public int superSpeedBaseAmplifier = 3;
    public int superSpeedMaxAmplifier = 40;
    public float superSpeedStepHeight = 1.2f;
    public float superSpeedDefaultStepHeight = 0.6f;
    public float superSpeedMinTickrate = 8.0f;
    public double superSpeedMaxBlocksPerSecond = 45.0;
    public double superSpeedFreezeRadius = 20.0;
    public float superSpeedFreezeAtRamp = 0.80f;
    public float superSpeedReverseTimeAtRamp = 0.92f;
    public int superSpeedReverseTimeStep = 2;
    public boolean superSpeedCompensateForLowTickrate = true;
    public int superSpeedCompensationBaseAmplifier = 3;
    public boolean superSpeedWaterRunEnabled = true;
    public boolean superSpeedObstacleBrakeEnabled = true;
    public double superSpeedObstacleProbeMin = 4.0;
    public double superSpeedObstacleProbeMax = 22.0;
    public double superSpeedObstacleProbePerBps = 0.18;
    public double superSpeedObstacleSafeDistance = 1.6;
    public double superSpeedObstacleMinSpeedFactor = 0.10;
    public double superSpeedObstacleWarnDistance = 8.0;

    /**
     * Starts as defaults, so get() returns usable values even before load() runs.
     */
    private static SuperpowersConfig current = new SuperpowersConfig();

    private SuperpowersConfig() {
    }

    public static SuperpowersConfig get() {
        return current;
    }

    public static void load() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            if (!Files.exists(CONFIG_PATH)) {
                save(current);
                LynxSuperpowers.LOGGER.info("Created default config at {}", CONFIG_PATH);
                return;
            }
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // An empty file parses to null, in which case the current instance is kept and
                // then written back.
                SuperpowersConfig parsed = GSON.fromJson(reader, SuperpowersConfig.class);
                if (parsed != null) {
                    current = parsed;
                }
            }
            // Written back even after a successful read, so keys missing from the file are added
            // with the values the parsed object holds.
            save(current);
            LynxSuperpowers.LOGGER.info("Loaded config from {}", CONFIG_PATH);
        } catch (Exception exception) {
            // Any failure, including malformed JSON, resets to defaults. The file is left as it is,
            // so the settings in it can be mended by hand.
            LynxSuperpowers.LOGGER.error("Failed to load config, using defaults", exception);
            current = new SuperpowersConfig();
        }
    }

    private static void save(SuperpowersConfig config) throws IOException {
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(config, writer);
        }
    }
}
