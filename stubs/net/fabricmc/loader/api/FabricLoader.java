// Stand-in for Fabric Loader: the config folder, and the entrypoints and mixin configs that fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Resolves against the working directory, while Fabric Loader uses the game directory.
     */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        // A key missing from entrypoints throws here, while Fabric Loader gives an empty list;
        // only plain class names work.
        for (JsonElement name : read("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            try {
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return entrypoints;
    }

    /** The mixin classes of one side ("client", "server" or "mixins") from the configs that fabric.mod.json lists. */
    public List<Class<?>> getMixinClasses(String side) throws ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        for (JsonElement config : read("fabric.mod.json").getAsJsonArray("mixins")) {
            JsonObject mixins = read(config.getAsString());
            if (mixins.has(side)) {
                for (JsonElement name : mixins.getAsJsonArray(side)) {
                    classes.add(Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()));
                }
            }
        }
        return classes;
    }

    private static JsonObject read(String resource) {
        try (Reader reader = new InputStreamReader(Objects.requireNonNull(FabricLoader.class.getClassLoader().getResourceAsStream(resource), resource))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
