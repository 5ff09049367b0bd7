// Stand-in for Minecraft's ServerPlayerEntity: records the chat messages and the action bar it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
    public final List<String> messages = new ArrayList<>();
    public String actionBar = "";
    public class_3244 field_13987;

    public class_3222(class_1937 world, String name) {
        super(world, name);
    }

    public void method_64398(class_2561 message) {
        messages.add(message.getString());
    }

    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            actionBar = message.getString();
        } else {
            method_64398(message);
        }
    }
}
