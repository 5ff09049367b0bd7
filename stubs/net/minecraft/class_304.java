// Stand-in for Minecraft's KeyBinding: held state and counted presses, set by key code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, class_11900 category) {
        // The translation key and the category are ignored.
        this.code = code;
        ALL.add(this);
    }

    public static void onKey(int code, boolean down) {
        for (class_304 binding : ALL) {
            if (binding.code == code) {
                binding.pressed = down;
                if (down) {
                    binding.timesPressed++;
                }
            }
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    public static final class class_11900 {
        public static final class_11900 field_62556 = new class_11900();
    }
}
