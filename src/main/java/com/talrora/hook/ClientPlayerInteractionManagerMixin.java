/*
 * Reports attacks made through class_636.method_2918 to CrystalHandler before the original attack
 * logic runs. Attacks are split by entity type, so ClientCrystalEntity instances and ordinary
 * class_1511 entities go to different handlers. The world comes from the manager's own shadowed
 * client field.
 */
package com.talrora.hook;

import com.talrora.crystal.ClientCrystalEntity;
import com.talrora.crystal.CrystalHandler;

import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {

    /**
     * Shadow of the target class's final client field, used to reach its world without the static
     * class_310.method_1551 accessor.
     */
    @Shadow @Final private class_310 field_3712;

    @Inject(
            method = "method_2918",
            at = @At("HEAD")
    )
    public void onCrystalBreak(
            class_1657 playerEntity,
            class_1297 entity,
            CallbackInfo ci
    ) {
        // The ClientCrystalEntity check comes first, so an entity matching both types goes only to
        // handleClientCrystalAttacks; every other entity is ignored.
        if (entity instanceof ClientCrystalEntity clientCrystalEntity) {
            CrystalHandler.handleClientCrystalAttacks(clientCrystalEntity, field_3712.field_1687);
        } else if (entity instanceof class_1511 crystalEntity) {
            CrystalHandler.handleCrystalAttacks(crystalEntity, field_3712.field_1687);
        }
    }

}
