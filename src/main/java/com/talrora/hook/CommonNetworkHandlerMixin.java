/*
 * Ties ServerOptOut to the connection lifecycle of class_8673. Every custom payload is forwarded
 * at the head of method_52780, and method_10839 clears the opt-out flags so a later connection
 * starts with every feature enabled.
 */
package com.talrora.hook;

import com.talrora.shared.ServerOptOut;

import net.minecraft.class_2658;
import net.minecraft.class_8673;
import net.minecraft.class_9812;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8673.class)
public class CommonNetworkHandlerMixin {

    /** Passes every incoming custom payload to the server opt-out tracker. */
    @Inject(method = "method_52780", at = @At("HEAD"))
    private void talrora$onCustomPayload(class_2658 packet, CallbackInfo ci) {
        // No channel filtering happens here; comp_1646 yields the payload object, and ServerOptOut
        // decides whether it matters.
        ServerOptOut.onPayload(packet.comp_1646());
    }

    /** Fresh per-join slate — never let an opt-out carry across servers. */
    @Inject(method = "method_10839", at = @At("HEAD"))
    private void talrora$onDisconnect(class_9812 info, CallbackInfo ci) {
        ServerOptOut.onDisconnect();
    }
}
