/*
 * Hooks class_638 at three points. When an entity is added, class_1511 instances go to
 * CrystalHandler with a cancellable callback. In method_41928, the block change is reported just
 * before its method_30092 call. In method_8525, both CrystalHandler and AnchorHandler are told of
 * the disconnect.
 */
package com.talrora.hook;

import com.talrora.anchor.AnchorHandler;
import com.talrora.crystal.CrystalHandler;

import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public class ClientWorldMixin {

    @Inject(
            method = "method_53875",
            at = @At("HEAD"),
            cancellable = true
    )
    public void addEntity(class_1297 entity, CallbackInfo ci) {
        if (entity instanceof class_1511 crystalEntity) {
            // The handler gets the cancellable callback, so it can stop this entity from being
            // added; entities of other types are never touched.
            CrystalHandler.handleClientWorldCrystalSpawns(crystalEntity, ci);
        }
    }

    @Inject(
            method = "method_41928",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1937;method_30092(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;II)Z",
                    shift = At.Shift.BEFORE
            ),
            cancellable = true
    )
    public void handleBlockUpdate(
            class_2338 pos,
            class_2680 state,
            int updateListeners,
            CallbackInfo ci
    ) {
        // Fires before method_30092 applies the new state, so the old state at pos is still
        // readable. The callback is not passed on, so this hook never cancels the update.
        CrystalHandler.handleBlockUpdates(pos, state);
    }

    @Inject(
            method = "method_8525",
            at = @At("HEAD")
    )
    public void onDisconnect(class_2561 text, CallbackInfo ci) {
        CrystalHandler.handleDisconnect();
        // Crystal handling is reset before anchor handling, and both run unconditionally on every
        // method_8525 call.
        AnchorHandler.onWorldDisconnect();
    }

}
