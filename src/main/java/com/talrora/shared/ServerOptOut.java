/*
 * Keeps two static flags that onPayload sets and onDisconnect clears; other code reads them
 * through isCrystalDisabled and isAnchorDisabled. Within one connection a flag only ever moves
 * from false to true, since no payload can clear it.
 */
package com.talrora.shared;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8711;

/**
 * Tracks whether the connected server opted out of one or more TalroRa client features.
 * Fed by custom payloads received from the server. The {@code talrora:disable} channel covers
 * every TalroRa client feature; the per-feature channels act on one side only. Everything
 * resets on disconnect.
 */
public final class ServerOptOut {

    /** Plugin-message channel meaning "disable all TalroRa client features for this session". */
    public static final String CHANNEL_DISABLE_ALL = "talrora:disable";

    /** Plugin-message channel meaning "disable the crystal feature". */
    public static final String CHANNEL_DISABLE_CRYSTAL = "talrora-crystal:disable";

    /** Plugin-message channel meaning "disable the anchor feature". */
    public static final String CHANNEL_DISABLE_ANCHOR = "talrora-anchor:disable";

    /**
     * Volatile, so a write made in the payload hook is visible to readers on any thread; the two
     * flags are written separately, never as one atomic update.
     */
    private static volatile boolean crystalDisabledByServer;
    private static volatile boolean anchorDisabledByServer;

    private ServerOptOut() {}

    public static boolean isCrystalDisabled() {
        return crystalDisabledByServer;
    }

    public static boolean isAnchorDisabled() {
        return anchorDisabledByServer;
    }

    /** Called from the common network handler's custom-payload hook; ignores unknown channels. */
    public static void onPayload(class_8710 payload) {
        // Only class_8711 payloads are examined; every other payload type returns at once.
        if (!(payload instanceof class_8711 unknown)) return;
        class_2960 id = unknown.comp_1678();
        if (id == null) return;
        // Matching uses the identifier's full string form with exact, case-sensitive equality;
        // e.g. "talrora-crystal:disable" sets only the crystal flag, while "talrora:disable"
        // sets both.
        String channel = id.toString();
        if (CHANNEL_DISABLE_ALL.equals(channel)) {
            crystalDisabledByServer = true;
            anchorDisabledByServer = true;
        } else if (CHANNEL_DISABLE_CRYSTAL.equals(channel)) {
            crystalDisabledByServer = true;
        } else if (CHANNEL_DISABLE_ANCHOR.equals(channel)) {
            anchorDisabledByServer = true;
        }
    }

    /**
     * Clears both flags unconditionally, so an opt-out lasts until this runs, however many
     * payloads arrived before.
     */
    public static void onDisconnect() {
        crystalDisabledByServer = false;
        anchorDisabledByServer = false;
    }
}
