/*
 * Subclass of class_1511 that also keeps the interact position, which ClientCrystalBuffer uses as
 * its key.
 */
package com.talrora.crystal;

import net.minecraft.class_1511;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

public class ClientCrystalEntity extends class_1511 {
    /**
     * Fixed at construction, so the crystal's buffer key cannot change later.
     */
    private final class_2338 interactPos;

    public ClientCrystalEntity(class_1937 world, class_2338 interactPos, double x, double y, double z) {
        super(world, x, y, z);
        method_6839(false);
        this.interactPos = interactPos;
    }

    public class_2338 getInteractPos() {
        return interactPos;
    }
}
