package com.talrora;

import com.talrora.anchor.AnchorHandler;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client mod class for the Anchor optimizations.
 *
 * Delegates all initialization to {@link AnchorHandler}.
 */
public class AnchorMod implements ClientModInitializer {

    /** Mod ID constant for consistency across the project. */
    public static final String MOD_ID = "talrora-anchor";

    /**
     * Runs once on client start; all anchor setup lives in the handler so this class stays a thin
     * entry point.
     */
    @Override
    public void onInitializeClient() {
        AnchorHandler.init();
    }
}
