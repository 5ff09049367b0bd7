// Stand-in for Minecraft's RegistryByteBuf: carries the values that codecs write, in order.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_9129 {
    public final Deque<Object> values = new ArrayDeque<>();
}
