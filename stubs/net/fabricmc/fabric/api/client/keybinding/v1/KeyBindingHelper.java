// Stand-in for Fabric API's KeyBindingHelper: a binding is keyed by its code from its construction on, as the game's own are.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
