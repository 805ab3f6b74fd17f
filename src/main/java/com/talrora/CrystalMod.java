package com.talrora;

import com.talrora.crystal.CrystalHandler;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client mod class for the Crystal optimizations.
 *
 * Delegates all initialization to {@link CrystalHandler}.
 */
public class CrystalMod implements ClientModInitializer {

    /** Mod ID constant for consistency across the project. */
    public static final String MOD_ID = "talrora-crystal";

    /**
     * Runs once on client start; all crystal setup lives in the handler so this class stays a thin
     * entry point.
     */
    @Override
    public void onInitializeClient() {
        CrystalHandler.init();
    }
}
