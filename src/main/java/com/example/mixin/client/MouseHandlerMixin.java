/*
 * Hooks the start of method_1598 in class_312, on the client only, and passes its vertical
 * argument and window handle to KeybindHandler.handleCtrlScroll; when that returns true the
 * callback is cancelled, so the rest of method_1598 does not run for that event.
 */
package com.example.mixin.client;

import com.example.client.KeybindHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseHandlerMixin {
    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void lynxSuperpowers$onScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        if (KeybindHandler.handleCtrlScroll(vertical, window)) {
            ci.cancel();
        }
    }
}
