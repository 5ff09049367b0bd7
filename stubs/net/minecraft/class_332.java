// Stand-in for Minecraft's DrawContext: records the text drawn and counts the filled rectangles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();
    public int fills;

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills++;
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        texts.add(text);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        texts.add(text.getString());
    }
}
