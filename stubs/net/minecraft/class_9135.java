// Stand-in for Minecraft's PacketCodecs: the string codec.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(class_9129 buf) {
            return (String) buf.values.removeFirst();
        }

        @Override
        public void encode(class_9129 buf, String value) {
            // Stores the String object itself, with no bytes written and no length limit.
            buf.values.addLast(value);
        }
    };
}
