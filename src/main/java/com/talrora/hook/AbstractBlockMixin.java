/*
 * Injects two hooks into class_4969 that pass block interactions to AnchorHandler, using the
 * client world from class_310.method_1551().field_1687 instead of the world parameter the target
 * method receives. One hook fires inside method_55765 just before its method_26382 call and
 * reports the clicked position. The other fires at the head of method_55766 and passes the full
 * hit result. Neither hook cancels or changes the return value, so the original interaction always
 * continues.
 */
package com.talrora.hook;

import com.talrora.anchor.AnchorHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4969;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4969.class)
public class AbstractBlockMixin {

    @Inject(
            method = "method_55765",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4969;method_26382(Lnet/minecraft/class_1297;Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;)V"
            )
    )
    public void talrora$onCharge(
            class_1799 itemStack,
            class_2680 blockState,
            class_1937 world,
            class_2338 blockPos,
            class_1657 playerEntity,
            class_1268 hand,
            class_3965 blockHitResult,
            CallbackInfoReturnable<class_1269> cir
    ) {
        // Runs only when method_55765 reaches its method_26382 call, so paths that return before
        // it never reach the handler. The world parameter is ignored in favour of the client's
        // current world.
        AnchorHandler.handleGlowstoneInteraction(blockPos, class_310.method_1551().field_1687);
    }

    @Inject(
            method = "method_55766",
            at = @At("HEAD")
    )
    public void talrora$onUse(
            class_2680 blockState,
            class_1937 world,
            class_2338 blockPos,
            class_1657 playerEntity,
            class_3965 blockHitResult,
            CallbackInfoReturnable<class_1269> cir
    ) {
        // Fires at HEAD, before any of method_55766 runs, so the handler sees the block state as
        // it was before this use.
        AnchorHandler.handleAnchorRemoval(blockHitResult, class_310.method_1551().field_1687);
    }

}
