// Stand-in for Minecraft's Mouse: a scroll runs the HEAD injectors of the mods' mixins into method_1598 first, then moves the hotbar slot.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_312 {
    private List<Object[]> headInjectors;
    public int selectedSlot;

    public void method_1598(long window, double horizontal, double vertical) {
        CallbackInfo callback = new CallbackInfo("method_1598", true);
        try {
            for (Object[] injector : headInjectors()) {
                ((Method) injector[1]).invoke(injector[0], window, horizontal, vertical, callback);
                if (callback.isCancelled()) {
                    return;
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("A mixin into method_1598 failed", e);
        }
        selectedSlot = Math.floorMod(selectedSlot - (int) Math.signum(vertical), 9);
    }

    /** Pairs of a mixin instance and its @Inject method aimed at the HEAD of method_1598. */
    private List<Object[]> headInjectors() throws ReflectiveOperationException, IOException {
        if (headInjectors == null) {
            headInjectors = new ArrayList<>();
            for (Class<?> mixin : FabricLoader.getInstance().getMixinClasses("client")) {
                if (!targets(mixin)) {
                    continue;
                }
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    // Only HEAD injectors naming method_1598 are run; other injection points and
                    // any other targets are ignored.
                    if (inject != null && Arrays.asList(inject.method()).contains("method_1598") && inject.at()[0].value().equals("HEAD")) {
                        method.setAccessible(true);
                        // Makes a separate instance of the mixin class with its no-argument
                        // constructor, whereas Mixin merges the handler into class_312 itself, so
                        // there it runs on the Mouse object.
                        headInjectors.add(new Object[] {mixin.getDeclaredConstructor().newInstance(), method});
                    }
                }
            }
        }
        return headInjectors;
    }

    /** @Mixin is kept in the class file only, so its targets are read from there, as Mixin does. */
    private static boolean targets(Class<?> mixin) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream bytes = mixin.getClassLoader().getResourceAsStream(mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            int value = annotation.values.indexOf("value");
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class)) && value >= 0
                    && ((List<?>) annotation.values.get(value + 1)).contains(Type.getType(class_312.class))) {
                return true;
            }
        }
        return false;
    }
}
