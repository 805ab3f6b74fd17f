/*
 * Hooks the static method_76763 of class_746 at its head and passes the call to
 * AnchorHandler.handleReinteract. The handler also receives the cancellable callback, so it can
 * skip the original method and supply its own class_239 result.
 */
package com.talrora.hook;

import com.talrora.anchor.AnchorHandler;

import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_746.class)
public class AnchorClientPlayerEntityMixin {

    @Inject(
            method = "method_76763",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void talrora$reinteractThroughWipedAnchors(
            class_1297 camera, double blockReach, double entityReach, float tickDelta,
            CallbackInfoReturnable<class_239> cir
    ) {
        // entityReach is dropped; only the block reach and tick delta reach the handler.
        AnchorHandler.handleReinteract(camera, blockReach, tickDelta, cir);
    }

}
