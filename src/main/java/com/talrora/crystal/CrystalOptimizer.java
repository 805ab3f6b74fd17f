/*
 * Singleton crystal optimizer: it stays active unless ServerOptOut reports crystals disabled, logs
 * under a fixed tag only when DEBUG is set, and offers helpers to compare positions and play an
 * explosion sound at a point.
 */
package com.talrora.crystal;

import com.talrora.core.Optimizer;
import com.talrora.shared.ServerOptOut;

import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_638;

public class CrystalOptimizer extends Optimizer {
    /**
     * Compile-time switches: with DEBUG false, logMessage prints nothing, and
     * shouldExplodeClientSide returns false.
     */
    private static final boolean CLIENT_SIDE_EXPLOSION = false;
    private static final boolean DEBUG = false;
    private static final boolean ENABLED = true;

    private static final CrystalOptimizer INSTANCE = new CrystalOptimizer();

    public static CrystalOptimizer get() {return INSTANCE;}

    public static boolean positionsMatch(class_243 a, class_243 b) {
        // Delegates to equals, so a null first argument throws.
        return a.equals(b);
    }

    public static void playExplosionSound(class_638 world, class_243 pos) {
        // Pitch is 0.7 times one plus a fifth of the difference of two random draws; e.g. 0.75 and
        // 0.25 give (1 + 0.5 * 0.2) * 0.7 = 0.77, and equal draws give 0.7.
        float pitch = (1.0f + (world.field_9229.method_43057() - world.field_9229.method_43057()) * 0.2f) * 0.7f;
        world.method_8486(
                pos.method_10216(),
                pos.method_10214(),
                pos.method_10215(),
                class_3417.field_15152.comp_349(),
                class_3419.field_15245,
                4.0f,
                pitch,
                false
        );
    }

    public void logMessage(Object message) {
        log("Crystal Optimizer", message);
    }

    @Override
    public boolean shouldOptimize() {
        // Inverts the server opt-out, so a server disabling crystals turns this optimizer off.
        return !ServerOptOut.isCrystalDisabled();
    }

    @Override
    protected boolean shouldDebug() {
        return DEBUG;
    }

    public static boolean shouldExplodeClientSide() {
        return CLIENT_SIDE_EXPLOSION;
    }
}
