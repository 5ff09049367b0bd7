// Stand-in for Minecraft's FluidState: the fluid in a block, if any (only still water here).
package net.minecraft;

public record class_3610(String fluid) {
    public boolean method_15767(String tag) {
        return tag.equals(fluid);
    }

    /** A still water block is filled to 8/9 of its height. */
    public float method_20785() {
        return fluid == null ? 0.0f : 8.0f / 9.0f;
    }
}
