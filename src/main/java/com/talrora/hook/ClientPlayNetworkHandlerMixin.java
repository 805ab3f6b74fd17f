/*
 * Feeds CrystalHandler from the client network handler class class_634 through two hooks. Every
 * entity handed to class_638.method_53875 inside method_11112 is checked for being a class_1511.
 * Each positioned sound played in method_11124 is passed along with its coordinates so the handler
 * can adjust the call's arguments. Neither hook changes the arguments itself.
 */
package com.talrora.hook;

import com.talrora.crystal.CrystalHandler;

import net.minecraft.class_1511;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    @ModifyArgs(
            method = "method_11112",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_638;method_53875(Lnet/minecraft/class_1297;)V"
            )
    )
    public void onEntitySpawn(Args args) {
        // args.get(0) is the single class_1297 parameter of method_53875; entities of any other
        // type pass through untouched.
        if (args.get(0) instanceof class_1511 crystalEntity) {
            class_638 world = class_310.method_1551().field_1687;
            // This runs before the method_53875 call itself, so handleIncomingServerEntity sees
            // the entity before ClientWorldMixin.addEntity passes it to
            // handleClientWorldCrystalSpawns.
            CrystalHandler.handleIncomingServerEntity(crystalEntity, world);
        }
    }

    @ModifyArgs(
            method = "method_11124",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_638;method_8486(DDDLnet/minecraft/class_3414;Lnet/minecraft/class_3419;FFZ)V"
            )
    )
    public void modifyExplosionSoundVolume(Args args) {
        class_243 position = new class_243(args.get(0), args.get(1), args.get(2));
        // AnchorPlayNetworkHandlerMixin modifies the arguments of this same method_8486 call, so
        // both handlers act on the arguments of one invocation.
        CrystalHandler.handleServerExplosionSound(position, args);
    }

}
