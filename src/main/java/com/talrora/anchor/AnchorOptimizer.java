package com.talrora.anchor;

import com.talrora.core.Optimizer;
import com.talrora.shared.ServerOptOut;

import net.minecraft.class_2338;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_638;

/**
 * Anchor-specific optimizer implementation.
 *
 * Handles Respawn Anchor sound optimization and debug logging.
 */
public class AnchorOptimizer extends Optimizer {

    /** Shared singleton instance used throughout the mod. */
    private static final AnchorOptimizer INSTANCE = new AnchorOptimizer();

    /** Master enable flag for the Anchor optimization feature. */
    private static final boolean ENABLED = true;
    /** When true, explosions are handled client-side for anchors. */
    private static final boolean CLIENT_SIDE_EXPLOSION = true;
    /** Enables verbose Anchor debug logging. */
    private static final boolean DEBUG = false;

    /** Returns the shared AnchorOptimizer instance. */
    public static AnchorOptimizer get() {
        // A single instance, so every caller sees the same flags.
        return INSTANCE;
    }

    /** Plays the glowstone charge sound at the anchor position. */
    public void playGlowstoneSound(class_638 world, class_2338 pos) {
        // Adding 0.5 centres the sound in the block; the null player argument means the local
        // player hears it as well.
        world.method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                class_3417.field_23116, class_3419.field_15245, 1.0F, 1.0F);
    }

    /** Logs a debug message with the Anchor logger prefix. */
    public void logMessage(Object message) {
        log("Anchor Logger", message);
    }

    @Override
    public boolean shouldOptimize() {
        // Both conditions are re-checked on every call, so a server opt-out takes effect without a
        // restart.
        return isMultiplayer()
                && !ServerOptOut.isAnchorDisabled();
    }

    /** True when anchors should be detonated client-side. */
    public boolean shouldExplodeClientSide() {
        // Fixed at true, so the obsidian-wipe branch in AnchorHandler is never taken as things
        // stand.
        return CLIENT_SIDE_EXPLOSION;
    }

    @Override
    protected boolean shouldDebug() {
        return DEBUG;
    }
}
