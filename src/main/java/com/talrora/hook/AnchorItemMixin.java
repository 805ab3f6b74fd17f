/*
 * Notifies AnchorHandler of every placement attempt through class_1747.method_7712 before the
 * original placement logic runs, without changing its outcome.
 */
package com.talrora.hook;

import com.talrora.anchor.AnchorHandler;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
public class AnchorItemMixin {

    @Inject(
            method = "method_7712",
            at = @At("HEAD")
    )
    public void talrora$onPlace(
            class_1750 itemPlacementContext,
            CallbackInfoReturnable<class_1269> cir
    ) {
        // Runs at HEAD, so it fires even when the placement later fails, and the handler gets the
        // context before any check in the target method.
        AnchorHandler.handleBlockPlacement(itemPlacementContext);
    }

}
