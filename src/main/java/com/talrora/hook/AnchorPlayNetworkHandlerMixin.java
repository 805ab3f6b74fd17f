/*
 * Intercepts two server-driven events on class_634 for AnchorHandler. The first is each incoming
 * block update packet, seen before the client applies it. The second is the positioned sound
 * played while method_11124 runs: its coordinates are rebuilt from the call's first three
 * arguments, and the handler may rewrite the arguments in place.
 */
package com.talrora.hook;

import com.talrora.anchor.AnchorHandler;

import net.minecraft.class_243;
import net.minecraft.class_2626;
import net.minecraft.class_2664;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_634.class)
public class AnchorPlayNetworkHandlerMixin {

    @Inject(
            method = "method_11136",
            at = @At("HEAD")
    )
    public void talrora$onBlockUpdate(
            class_2626 blockUpdateS2CPacket,
            CallbackInfo ci
    ) {
        // At HEAD the packet has not yet been applied, so the handler can compare it with the
        // state the client still holds.
        AnchorHandler.handleBlockUpdateFromServer(blockUpdateS2CPacket);
    }

    @ModifyArgs(
            method = "method_11124",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_638;method_8486(DDDLnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFZ)V"
            )
    )
    public void talrora$modifyExplosionSoundVolume(
            Args args,
            class_2664 packet
    ) {
        // Arguments 0–2 are the three doubles of the method_8486 descriptor, boxed as Double
        // inside Args and unboxed here.
        class_243 pos = new class_243(args.get(0), args.get(1), args.get(2));
        // The live Args object is passed on, so any argument the handler changes goes into the
        // real method_8486 call. ClientPlayNetworkHandlerMixin modifies this same call too.
        AnchorHandler.handleServerExplosionSound(pos, args);
    }

}
