/*
 * When class_1774.method_7884 reaches its class_1799.method_7934 call, passes CrystalHandler the
 * clicked block and a point derived from the block returned by method_10084, centred on x and z.
 * Uses that return before that call are never reported.
 */
package com.talrora.hook;

import com.talrora.crystal.CrystalHandler;

import net.minecraft.class_1269;
import net.minecraft.class_1774;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1774.class)
public class EndCrystalItemMixin {

    @Inject(
            method = "method_7884",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1799;method_7934(I)V"
            )
    )
    public void onUse(class_1838 itemUsageContext, CallbackInfoReturnable<class_1269> cir) {
        class_638 world = class_310.method_1551().field_1687;
        class_2338 blockPos = itemUsageContext.method_8037();
        // Turns crystalPos into x and z at the block's centre and y at its lower face; e.g. a
        // crystalPos of (10, 64, -3) gives (10.5, 64.0, -2.5).
        class_2338 crystalPos = blockPos.method_10084();
        double centeredX = crystalPos.method_10263() + 0.5;
        double floorY = crystalPos.method_10264();
        double centeredZ = crystalPos.method_10260() + 0.5;

        CrystalHandler.handleItemUse(world, blockPos, centeredX, floorY, centeredZ);
    }

}
