// Stand-in for Minecraft's PlayerEntity: abilities, game mode and the stacks in hand.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private final class_1799[] handStacks = {new class_1799(), new class_1799()};
    public boolean creative;
    public boolean spectator;

    public class_1657(class_1937 world, String name) {
        super(world, name, 0.6f, 1.8f);
    }

    public class_1656 method_31549() {
        return abilities;
    }

    /** sendAbilitiesUpdate: the stand-in's client reads the server player's abilities, so nothing is sent. */
    public void method_7355() {
    }

    public boolean method_68878() {
        return creative;
    }

    public boolean method_7325() {
        return spectator;
    }

    public class_1799 method_5998(class_1268 hand) {
        return handStacks[hand.ordinal()];
    }
}
