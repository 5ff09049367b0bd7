// Stand-in for the Minecraft client with its integrated server: loads the mod as Fabric Loader does, runs one small
// singleplayer world, takes real keyboard and mouse input through a GLFW window, and reads one verb a line from stdin.
package net.minecraft.client.main;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.LockSupport;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5134;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import static org.lwjgl.glfw.GLFW.*;

/**
 * Runs a scripted singleplayer session for the mod: start fires its entrypoints, the constructor
 * builds a small world and joins two players, and main reads one verb per line from stdin and runs
 * it. Input verbs go through java.awt.Robot to a GLFW window, whose callbacks feed key bindings,
 * screen clicks, item use, attacks and scrolls, and then a tick runs. A tick moves every entity
 * with simple physics, retargets hostile mobs, fires END_SERVER_TICK and then runs the client
 * tick, which syncs the client's player and records the HUD text. After each line, report prints
 * only what changed or piled up since the last report.
 */
public final class Main {
    /**
     * Blocks moved per tick once walking settles: with push a = W(1 - f) and stored velocity v, a
     * tick moves v + a and stores (v + a)f, which is steady at v = W·f, so each tick then moves
     * W(1 - f) + W·f = W; on the ground (f = 0.546) the stored velocity settles near 0.118.
     */
    private static final double WALK_PER_TICK = 0.2158;

    public final MinecraftServer server = new MinecraftServer();
    /**
     * Everything below y 64 is stone, so the floor's top is at y 64, where spawn places every
     * entity.
     */
    public final class_3218 world = new class_3218(64);
    /**
     * The 854 by 480 size is also the GLFW window's size, and building this client makes it the
     * instance that method_1551 returns.
     */
    public final class_310 client = new class_310(854, 480);
    public final class_3222 player = new class_3222(world, "Player");
    public final class_3222 alex = new class_3222(world, "Alex");
    public final class_1308 zombie = new class_1308(world, "Zombie", 0.6f, 1.95f, true);
    public final class_1308 cow = new class_1308(world, "Cow", 0.9f, 1.4f, false);
    /**
     * Text drawn by the HUD elements in the most recent client tick.
     */
    public List<String> hud = List.of();
    /**
     * The last value printed under each report key, so that changed prints a line only when it
     * differs.
     */
    private final Map<String, String> shown = new HashMap<>();
    private long window;
    private Robot robot;
    /**
     * Set by every GLFW callback; input clears it and waits until it turns true.
     */
    private boolean received;
    /**
     * Earliest System.nanoTime for the next tick; it starts at 0, so the first tick does not wait.
     */
    private long nextTickNanos;

    /** Fabric Loader's part: the "main" entrypoints, then the "client" ones; then the world is made and both players join. */
    public static Main start() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // The game is built only after both entrypoint sets have run, so listeners they registered
        // are in place when the constructor fires command registration and the join events.
        return new Main();
    }

    private Main() {
        // Registry access and registration environment are both passed as null.
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
        // A stone wall 2 blocks thick, 6 high (y 64 to 69) and 17 long (z -8 to 8) standing on the
        // floor at x 20 and 21.
        for (int x = 20; x <= 21; x++) {
            for (int y = 64; y <= 69; y++) {
                for (int z = -8; z <= 8; z++) {
                    world.setBlock(new class_2338(x, y, z), "stone");
                }
            }
        }
        // Replaces the top floor layer with an 11 by 11 pool of water, one block deep, since y 62
        // below it is still stone.
        for (int x = -16; x <= -6; x++) {
            for (int z = -5; z <= 5; z++) {
                world.setBlock(new class_2338(x, 63, z), "water");
            }
        }
        world.method_29199(1000);
        spawn(zombie, 4, 4);
        spawn(cow, -3, 2);
        spawn(player, 0, 0);
        spawn(alex, 2, -3);
        player.yaw = -90.0f;
        // The client's player is a separate object; commands it sends go through class_634 and run
        // on the server as the server-side player.
        client.field_1724 = new class_746(world, "Player", new class_634(server, player));
        // Each class_3244 registers itself as its player's field_13987; Alex's has no client
        // behind it.
        new class_3244(player, client);
        new class_3244(alex, null);
        // Joining comes after the connections exist, because the JOIN event is given the player's
        // field_13987.
        join(player);
        join(alex);
    }

    private void spawn(class_1297 entity, double x, double z) {
        entity.method_5814(x, 64, z);
        // Starting on the ground keeps the first tick from applying gravity: a grounded entity
        // that is not rising gets zero vertical velocity in move.
        entity.onGround = true;
        world.entities.add(entity);
    }

    private void join(class_3222 joining) {
        server.method_3760().method_14571().add(joining);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(joining.field_13987, null, server);
    }

    public void rejoin() {
        // The same connection object is reused, so listeners see DISCONNECT and then JOIN for one
        // field_13987.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        server.method_3760().method_14571().remove(player);
        join(player);
    }

    /** One tick, paced by the server's tick rate: physics, mob targets, END_SERVER_TICK, then the client. */
    public void tick() {
        long wait = nextTickNanos - System.nanoTime();
        if (wait > 0) {
            LockSupport.parkNanos(wait);
        }
        // The gap is one second divided by the tick rate: 50 ms at 20 ticks per second, 100 ms at
        // 10.
        nextTickNanos = System.nanoTime() + (long) (1.0e9 / server.method_54833().method_54748());

        // Game time and time of day both advance by one tick.
        world.time++;
        world.method_29199(world.method_8532() + 1);
        // Iterates over a copy, so a change to world.entities during this pass does not break the
        // loop.
        for (class_1297 entity : List.copyOf(world.entities)) {
            if (entity instanceof class_1309 living) {
                living.tickEffects();
            }
            move(entity);
        }
        for (class_1297 entity : world.entities) {
            // Each hostile mob targets the nearest player in the player manager's list within 16
            // blocks, measured between method_73189 positions, or nothing when none is that close.
            if (entity instanceof class_1308 mob && mob.hostile) {
                mob.method_5980(server.method_3760().method_14571().stream()
                        .filter(target -> target.method_73189().method_1022(mob.method_73189()) <= 16.0)
                        .min(Comparator.comparingDouble(target -> target.method_73189().method_1022(mob.method_73189())))
                        .orElse(null));
            }
        }
        // The server event sees this tick's physics and targets, and the client tick after it sees
        // the event's changes.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        clientTick();
    }

    private void move(class_1297 entity) {
        class_243 velocity = entity.method_18798();
        // Ground friction 0.546 slows horizontal motion much faster than air friction 0.91.
        double friction = entity.onGround ? 0.546 : 0.91;
        double vx = velocity.field_1352;
        double vz = velocity.field_1350;
        if (entity == player && client.field_1690.forwardKey.method_1434()) {
            // Under this friction the walk settles at WALK_PER_TICK times the speed effect's factor.
            var speed = player.effects.get(class_1294.field_5904);
            // Without a speed effect on the ground the push is 0.2158 × 0.454 ≈ 0.098 per tick;
            // amplifier 0 raises the factor to 1.2 and amplifier 1 to 1.4.
            double accel = WALK_PER_TICK * (speed == null ? 1.0 : 1.0 + 0.2 * (speed.amplifier + 1)) * (1.0 - friction);
            class_243 facing = player.method_5720();
            // Only the horizontal part of the facing is normalized; looking straight up or down
            // makes it near zero, and the 1.0E-4 floor keeps the division finite, so the push is
            // then about zero.
            double length = Math.max(1.0E-4, Math.hypot(facing.field_1352, facing.field_1350));
            vx += facing.field_1352 / length * accel;
            vz += facing.field_1350 / length * accel;
        }
        double[] motion = {vx, velocity.field_1351, vz};
        boolean fallingBefore = motion[1] < 0;
        // Enough sub-steps that no axis moves more than 0.25 blocks in one: a fall at -0.9 becomes
        // 4 steps of -0.225, and zero motion gives zero steps, so the entity does not move.
        int steps = (int) Math.ceil(Math.max(Math.abs(vx), Math.max(Math.abs(motion[1]), Math.abs(vz))) / 0.25);
        double fallen = 0.0;
        for (int i = 0; i < steps; i++) {
            // Axes are moved one at a time in x, y, z order, so a blocked axis is zeroed while the
            // others keep moving, which slides the entity along walls.
            for (int axis = 0; axis < 3; axis++) {
                double step = motion[axis] / steps;
                double[] position = {entity.method_23317(), entity.method_23318(), entity.method_23321()};
                position[axis] += step;
                entity.method_5814(position[0], position[1], position[2]);
                // A blocked downward step snaps y to the top of the block reached (63.8 becomes
                // 64.0); any other blocked step is undone.
                if (collides(entity.method_5829())) {
                    // Walls stop horizontal motion; a fall ends on the top of the block below.
                    position[axis] = axis == 1 && step < 0 ? Math.floor(position[1]) + 1.0 : position[axis] - step;
                    entity.method_5814(position[0], position[1], position[2]);
                    motion[axis] = 0.0;
                } else if (axis == 1 && step < 0) {
                    // Only downward movement that really happened adds to the fall distance.
                    fallen -= step;
                }
            }
        }
        class_238 box = entity.method_5829();
        // The entity is on the ground when a 0.01-thick slab just under its box touches a solid
        // block.
        entity.onGround = collides(new class_238(box.minX, box.minY - 0.01, box.minZ, box.maxX, box.minY, box.maxZ));
        entity.field_6017 += fallen;
        // While method_5799 is true the fall distance is cleared, so landing after it deals no
        // fall damage.
        if (entity.method_5799()) {
            entity.field_6017 = 0.0;
        } else if (entity.onGround && fallingBefore) {
            // Damage is dealt only on landing after a downward start of the tick, and only for
            // distance past 3 blocks, rounded up: a 5.2-block fall deals 3.
            if (entity.field_6017 > 3.0) {
                entity.method_64419(new class_1282("fall", null), (float) Math.ceil(entity.field_6017 - 3.0));
            }
            entity.field_6017 = 0.0;
        }

        boolean flying = entity instanceof class_1657 flier && flier.method_31549().field_7479;
        // Grounded and not rising gives 0; a flying player keeps 60% with no gravity; when
        // method_5799 is true it is 80% minus 0.02; otherwise gravity 0.08 comes off and 2% drag
        // applies, so a fall from rest goes -0.0784, then about -0.155.
        double vy = entity.onGround && motion[1] <= 0 ? 0.0 : flying ? motion[1] * 0.6 : entity.method_5799() ? motion[1] * 0.8 - 0.02 : (motion[1] - 0.08) * 0.98;
        // Horizontal velocity loses its friction share here, after the move, so a push made this
        // tick was already used for this tick's movement.
        entity.method_18800(motion[0] * friction, vy, motion[2] * friction);
    }

    private boolean collides(class_238 box) {
        // Each block cell the box overlaps is checked; the 1.0E-7 keeps a face lying exactly on a
        // block boundary out of the next cell, so a box with maxX 20.0 checks only x 19 and can
        // stand flush against the wall.
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX - 1.0E-7); x++) {
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY - 1.0E-7); y++) {
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ - 1.0E-7); z++) {
                    if (world.isSolid(new class_2338(x, y, z))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The client's tick: input polled, its player synced from the server's, END_CLIENT_TICK, then HUD and screen drawn. */
    private void clientTick() {
        // Events are polled only once openWindow has made a window; before that no input arrives.
        if (window != 0) {
            glfwPollEvents();
        }
        class_746 self = client.field_1724;
        // The client's player copies position, velocity and ground state from the server's player
        // each tick, so it lags by nothing within the tick.
        self.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        self.method_18799(player.method_18798());
        self.onGround = player.onGround;
        // The sneak key's held state is written to both the client's and the server's player.
        self.sneaking = player.sneaking = client.field_1690.field_1832.method_1434();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        class_332 context = new class_332();
        // A fresh context each tick, so hud holds only this tick's text.
        HudElementRegistry.render(context, null);
        hud = context.texts;
    }

    /** Right click with no screen open: the item in the main hand is used. */
    public class_1269 use() {
        // Always the main hand; the callback's result tells whether any listener handled the use.
        return UseItemCallback.EVENT.invoker().interact(player, world, class_1268.field_5808);
    }

    /** Left click: the nearest living entity within 4 blocks in front is attacked, unless a listener ends it. */
    public class_1309 attack() {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        class_1309 target = null;
        // Candidates are living entities other than the player whose boxes meet the player's box
        // widened by 4 blocks on each side.
        for (class_1309 entity : world.method_8390(class_1309.class, player.method_5829().method_1014(4.0), other -> other != player)) {
            // The aim point is one block above the entity's position, taken relative to the eye.
            class_243 to = entity.method_73189().method_1019(new class_243(0.0, 1.0, 0.0)).method_1019(eye.method_1021(-1.0));
            // The dot product of the normalized offset with the look vector must exceed 0.7,
            // within about 45.6 degrees for a unit look vector.
            boolean inFront = to.method_1029().field_1352 * look.field_1352 + to.method_1029().field_1351 * look.field_1351 + to.method_1029().field_1350 * look.field_1350 > 0.7;
            // Of those within 4 blocks of the eye, the one whose position is nearest the eye wins.
            if (inFront && to.method_1022(class_243.field_1353) <= 4.0 && (target == null || entity.method_73189().method_1022(eye) < target.method_73189().method_1022(eye))) {
                target = entity;
            }
        }
        // Damage equal to the player's attack-damage attribute is dealt only when every listener
        // passes; the target is still returned when a listener stops the attack.
        if (target != null && AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, null) == class_1269.field_5811) {
            target.method_64419(player.method_48923().method_48802(player), (float) player.method_45325(class_5134.field_23721));
        }
        return target;
    }

    /** Opens the GLFW window that takes the X input which java.awt.Robot sends for the verbs. */
    public void openWindow() throws Exception {
        if (!glfwInit()) {
            throw new IllegalStateException("GLFW cannot start: run under xvfb-run -a or on an X display");
        }
        // No OpenGL context is made, since nothing is drawn to the window; it exists only to
        // receive input.
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        window = glfwCreateWindow(client.width, client.height, "Minecraft (stand-in)", 0, 0);
        glfwSetKeyCallback(window, (handle, key, scancode, action, mods) -> {
            received = true;
            // Key repeats are dropped, so a held key counts as one press; press sets the bindings
            // held and release clears them.
            if (action != GLFW_REPEAT) {
                net.minecraft.class_304.onKey(key, action == GLFW_PRESS);
            }
        });
        glfwSetMouseButtonCallback(window, (handle, button, action, mods) -> {
            received = true;
            // Only presses act; with a screen open any button clicks it at the cursor, otherwise
            // right uses and left attacks.
            if (action != GLFW_PRESS) {
                return;
            }
            if (client.field_1755 != null) {
                double[] x = new double[1];
                double[] y = new double[1];
                glfwGetCursorPos(handle, x, y);
                client.field_1755.mouseClicked(x[0], y[0]);
            } else if (button == GLFW_MOUSE_BUTTON_RIGHT) {
                say("[use] " + (use() == class_1269.field_5811 ? "passed" : "handled"));
            } else if (button == GLFW_MOUSE_BUTTON_LEFT) {
                class_1309 target = attack();
                say("[attack] " + (target == null ? "nothing in reach" : target.method_5477().getString()));
            }
        });
        glfwSetScrollCallback(window, (handle, horizontal, vertical) -> {
            received = true;
            client.mouse.method_1598(handle, horizontal, vertical);
        });
        robot = new Robot();
        // Centers the cursor at 427, 240 in the window, which also runs one tick.
        pointAt(client.width / 2, client.height / 2);
    }

    private void pointAt(int x, int y) {
        int[] left = new int[1];
        int[] top = new int[1];
        glfwGetWindowPos(window, left, top);
        // Window position plus the offset gives the screen coordinates that Robot needs.
        robot.mouseMove(left[0] + x, top[0] + y);
        input();
    }

    /** Waits (half a second at most) for the X server to deliver what Robot sent, then runs a tick to handle it. */
    private void input() {
        received = false;
        // Up to 50 waits of 10 ms; the tick runs whether or not anything arrived.
        for (int i = 0; i < 50 && !received; i++) {
            glfwWaitEventsTimeout(0.01);
        }
        tick();
    }

    private static int key(String name) throws ReflectiveOperationException {
        String upper = name.toUpperCase(Locale.ROOT);
        // Names map to KeyEvent constants, so "w" gives VK_W, "shift" gives VK_SHIFT and "ctrl"
        // gives VK_CONTROL; an unknown name throws, which main prints as an error.
        return KeyEvent.class.getField("VK_" + (upper.equals("CTRL") ? "CONTROL" : upper)).getInt(null);
    }

    /** Runs one verb; false once the game should quit. */
    public boolean run(String line) throws Exception {
        String[] words = line.stripLeading().split(" +", 2);
        // typed keeps trailing spaces, so "tab tp " asks for suggestions after the space; arg is
        // stripped for the other verbs.
        String typed = words.length > 1 ? words[1] : "";
        String arg = typed.strip();
        switch (words[0]) {
            case "press" -> {
                robot.keyPress(key(arg));
                robot.keyRelease(key(arg));
                input();
            }
            case "hold" -> {
                robot.keyPress(key(arg));
                input();
            }
            case "release" -> {
                robot.keyRelease(key(arg));
                input();
            }
            case "scroll" -> {
                // Negated because Robot's positive wheel amounts move toward the user, so a
                // positive count scrolls up.
                robot.mouseWheel(-Integer.parseInt(arg));
                input();
            }
            case "click" -> {
                class_4185 button = client.field_1755 == null ? null : client.field_1755.buttons.stream()
                        .filter(candidate -> candidate.message.getString().equals(arg)).findFirst().orElse(null);
                if (button == null) {
                    say("[click] no button " + arg);
                    return true;
                }
                // Moving the cursor runs one tick, and the press runs a second.
                pointAt(button.x + button.width / 2, button.y + button.height / 2);
                robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
                input();
            }
            case "use", "attack" -> {
                // BUTTON3 is the right button and BUTTON1 the left one; both go through the
                // window's mouse callback.
                int mask = words[0].equals("use") ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
                robot.mousePress(mask);
                robot.mouseRelease(mask);
                input();
            }
            case "tab" -> say("[suggestions] " + String.join(", ", server.dispatcher.getCompletionSuggestions(typed, new class_2168(player, server)).get().getList()));
            // With no entity as the source, feedback and errors go to the server's console list.
            case "console" -> server.execute(new class_2168(null, server), arg);
            case "look" -> {
                String[] angles = arg.split(" ");
                player.yaw = Float.parseFloat(angles[0]);
                player.pitch = Float.parseFloat(angles[1]);
            }
            case "tp" -> {
                String[] xyz = arg.split(" ");
                player.method_5814(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
                player.method_18799(class_243.field_1353);
                player.field_6017 = 0.0;
                // Velocity and fall distance are cleared so the teleport deals no fall damage;
                // ground state is rechecked by the next tick's move.
                player.onGround = false;
            }
            case "tick" -> {
                // With no count one tick runs.
                for (int i = Integer.parseInt(arg.isEmpty() ? "1" : arg); i > 0; i--) {
                    tick();
                }
            }
            case "rejoin" -> rejoin();
            case "status" -> status();
            case "quit" -> {
                return false;
            }
            default -> {
                if (!line.startsWith("/")) {
                    say("[?] unknown verb: " + line);
                    return true;
                }
                // The slash is dropped and the command goes out through the client's connection,
                // which records it and runs it on the server as the player.
                client.field_1724.field_3944.method_45730(line.substring(1));
            }
        }
        return true;
    }

    /** Prints what the mod did since the last report: messages, changed lines, sounds and particles. */
    public void report() {
        for (class_3222 each : List.of(player, alex)) {
            String name = each.method_5477().getString();
            // Chat messages and console lines are printed once and cleared; action bar, HUD,
            // screen, tick rate and hotbar slot print only when they change.
            each.messages.forEach(message -> say("[chat " + name + "] " + message));
            each.messages.clear();
            changed("[actionbar " + name + "] ", each.actionBar);
        }
        server.console.forEach(message -> say("[console] " + message));
        server.console.clear();
        class_634 connection = client.field_1724.field_3944;
        connection.sent.forEach(command -> say("[sent] /" + command));
        connection.sent.clear();
        changed("[hud] ", String.join(" | ", hud));
        List<String> labels = new ArrayList<>();
        if (client.field_1755 != null) {
            client.field_1755.buttons.forEach(button -> labels.add(button.message.getString()));
        }
        changed("[screen] ", client.field_1755 == null ? "closed" : client.field_1755.title() + ": " + String.join(", ", labels));
        changed("[tickrate] ", String.valueOf(server.method_54833().method_54748()));
        changed("[hotbar] slot ", String.valueOf(client.mouse.selectedSlot));
        world.sounds.forEach(sound -> say("[sound] " + sound));
        world.sounds.clear();
        Map<String, Integer> particles = new TreeMap<>();
        // Particles are counted by name and printed in name order, so three portal entries print
        // one line ending in x3.
        world.particles.forEach(particle -> particles.merge(particle, 1, Integer::sum));
        particles.forEach((particle, count) -> say("[particles] " + particle + " x" + count));
        world.particles.clear();
    }

    private void changed(String key, String value) {
        // Map.put returns the previous value, null the first time, so a key's first report is
        // always printed; an empty value prints as "(empty)".
        if (!value.equals(shown.put(key, value))) {
            say(key + (value.isEmpty() ? "(empty)" : value));
        }
    }

    private void status() {
        for (class_1297 entity : world.entities) {
            StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "[status] %s pos=%s vel=%s ground=%s",
                    entity.method_5477().getString(), entity.method_73189(), entity.method_18798(), entity.onGround));
            if (entity instanceof class_1309 living) {
                line.append(String.format(Locale.ROOT, " health=%.1f effects=%s scale=%.2f step=%.2f attack=%.1f", living.health, living.effects.values(),
                        living.method_45325(class_5134.field_47760), living.method_45325(class_5134.field_47761), living.method_45325(class_5134.field_23721)));
            }
            if (entity instanceof class_1657 each) {
                line.append(String.format(Locale.ROOT, " mayfly=%s flying=%s flyspeed=%.2f", each.method_31549().field_7478, each.method_31549().field_7479, each.method_31549().method_7252()));
            }
            if (entity instanceof class_1308 mob) {
                line.append(" target=").append(mob.method_5968() == null ? "-" : mob.method_5968().method_5477().getString());
            }
            say(line.append(" tags=").append(entity.method_5752()).toString());
        }
        say("[status] world time of day=" + world.method_8532() + " game time=" + world.method_75260() + " tick rate=" + server.method_54833().method_54748());
    }

    private static void say(String line) {
        System.out.println(line);
    }

    public static void main(String[] args) throws Exception {
        Main game = start();
        game.openWindow();
        // The first report prints every tracked value, because nothing has been shown yet.
        game.report();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            say("> " + line);
            // An exception in one line is printed and the loop goes on with the next line.
            try {
                if (!game.run(line)) {
                    break;
                }
            } catch (Exception e) {
                say("[error] " + e);
            }
            game.report();
        }
        // Reached on quit or at the end of stdin.
        System.exit(0);
    }
}
