package com.talrora.anchor;

import com.talrora.core.MemoryOptimizer;
import com.talrora.shared.ClientExplosion;

import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2626;
import net.minecraft.class_2680;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Handles Respawn Anchor optimizations for reducing desync and improving responsiveness.
 *
 * <p>This class provides logic to:</p>
 * <ul>
 *     <li>Handle reinteraction detection with anchors that were recently interacted with.</li>
 *     <li>Track interacted anchors and suppress duplicate sounds from server broadcasts.</li>
 *     <li>Simulate client-side explosions for anchors that are out of sync.</li>
 *     <li>Provide a centralized {@link AnchorBuffer} to keep anchor state in one place.</li>
 * </ul>
 *
 * <p>Data structures:</p>
 * <ul>
 *     <li>Interacted blocks (with disappearing block)</li>
 *     <li>Pending sounds (server vs client dedupe)</li>
 *     <li>Client-generated explosions</li>
 * </ul>
 */
public class AnchorHandler implements MemoryOptimizer {

    // ==================== STATE ====================

    /** Centralized buffer instance for all handler state. */
    private static final AnchorBuffer BUFFER = AnchorBuffer.createBuffer();

    // ==================== CONSTANTS ====================

    /** Radius used to detect and suppress nearby duplicate events. */
    private static final double RADIUS = 2.0;
    /** Explosion power used for anchor detonation. */
    private static final float ANCHOR_EXPLOSION_POWER = 5.0f;

    // ==================== INITIALIZATION ====================

    /**
     * Initialization entry point. Currently a no-op.
     */
    public static void init() {}

    // ==================== PUBLIC METHODS ====================

    /**
     * Ensures reinteraction consistency if a player re-interacts with a recently destroyed or modified anchor.
     * Adjust the hit result's side and block to make sure the server sees the interaction
     * as intended (e.g., placing glowstone on the anchor).
     *
     * @param entity        the player performing the interaction
     * @param maxDistance   maximum reach distance for detecting a block hit
     * @param tickDelta     interpolation value for smooth movement
     * @param cir           callback info used to override the original hit result
     */
    public static void handleReinteract(class_1297 entity, double maxDistance, float tickDelta, CallbackInfoReturnable<class_239> cir) {
        // Every public entry point checks this first, so outside multiplayer or under server
        // opt-out nothing is tracked or changed.
        AnchorOptimizer anchor = AnchorOptimizer.get();
        if (!anchor.shouldOptimize()) return;

        class_243 eyePos = entity.method_5836(tickDelta);
        class_239 vanillaHit = entity.method_5745(maxDistance, tickDelta, false);

        // A miss has no real hit point, so the ray falls back to full reach, for example 4.5
        // squared giving 20.25.
        double distanceSquared = (vanillaHit.method_17783() == class_239.class_240.field_1333)
                ? maxDistance * maxDistance
                : eyePos.method_1025(vanillaHit.method_17784());

        class_243 lookDirection = entity.method_5828(tickDelta);
        // The ray stops at the vanilla hit, so an anchor behind the block really being looked at
        // is never chosen.
        class_243 rayEnd = eyePos.method_1019(lookDirection.method_1021(Math.sqrt(distanceSquared)));

        // This only considers anchors already removed on the client; the first box the ray crosses
        // wins, in set iteration order.
        for (class_2338 interacted : BUFFER.getInteractedPositions()) {
            class_238 box = new class_238(interacted);
            if (box.method_992(eyePos, rayEnd).isPresent()) {
                // The side is taken from the eye's offset to the block corner, not to its centre,
                // so it points roughly toward the viewer.
                class_2350 side = class_2350.method_10142(
                        eyePos.field_1352 - interacted.method_10263(),
                        eyePos.field_1351 - interacted.method_10264(),
                        eyePos.field_1350 - interacted.method_10260()
                );
                // Reports the hit at the block centre on the removed position, so the use goes to
                // the anchor even though it shows as air.
                cir.setReturnValue(new class_3965(class_243.method_24953(interacted), side, interacted, false));
                return;
            }
        }
    }

    /**
     * Plays the respawn anchor glowstone charging sound on the client.
     * This method is called client-side when the player inserts glowstone into a respawn anchor.
     *
     * @param pos       the block position of the respawn anchor
     * @param world     the client world
     */
    public static void handleGlowstoneInteraction(class_2338 pos, class_638 world) {
        AnchorOptimizer anchor = AnchorOptimizer.get();
        if (!anchor.shouldOptimize()) return;

        anchor.playGlowstoneSound(world, pos);
    }

    /**
     * Handles client-side anchor removal by removing the anchor block client-side before server confirmation.
     *
     * <p>If the anchor is charged (charges > 0), the block is removed immediately in the client,
     * and the position is tracked in {@link AnchorBuffer} for explosion suppression and reinteractions.
     * Also simulates a client-side explosion or wipes nearby obsidian depending on optimization mode.</p>
     *
     * @param hitResult the hit result from interacting with the block
     * @param world     the client world instance
     */
    public static void handleAnchorRemoval(class_3965 hitResult, class_638 world) {
        AnchorOptimizer anchor = AnchorOptimizer.get();
        if (!anchor.shouldOptimize()) return;

        class_2338 pos = hitResult.method_17777();
        class_2680 state = world.method_8320(pos);
        int charge = state.method_11654(class_4969.field_23153);

        // An uncharged anchor does not explode, so it is left alone and nothing is tracked.
        if (charge == 0) return;

        anchor.logMessage("Removed anchor from world");

        // Air is set before tracking the position, which is why later rays pass through it and
        // handleReinteract has to restore the hit.
        world.method_8501(pos, class_2246.field_10124.method_9564());

        // Save it so we can detect explosion sound duplicates
        BUFFER.addInteracted(pos);

        // Only one of the two runs: a full simulated blast, or the cheaper obsidian wipe.
        if (anchor.shouldExplodeClientSide()) {
            simulateClientExplosion(pos, world);
        } else {
            wipeAdjacentObsidian(pos, world);
        }
    }

    /**
     * Simulates an explosion client-side after an anchor is removed.
     *
     * <p>Creates a fake {@link ClientExplosion} positioned at the anchor's location.
     * The destroyed blocks map is stored in {@link AnchorBuffer} for post-explosion reversions.
     * Explosions are skipped if an entity intersects the anchor location.</p>
     *
     * @param pos   the position of the removed anchor
     * @param world the client-side world instance
     */
    private static void simulateClientExplosion(class_2338 pos, class_638 world) {
        AnchorOptimizer anchor = AnchorOptimizer.get();
        class_238 anchorBox = new class_238(pos);
        // An entity overlapping the anchor block cancels the simulated blast, leaving the anchor
        // as air with nothing stored to revert.
        boolean entityInAnchor = !world.method_8335(null, anchorBox).isEmpty();

        if (entityInAnchor) {
            anchor.logMessage("Skipped client explosion (entity inside anchor): " + pos);
            return;
        }

        // Still water next to the anchor or any water above it is treated as shielding, which is
        // handed to ClientExplosion.
        boolean horizontalStillWater = class_2350.class_2353.field_11062.method_29716()
                .map(pos::method_10093)
                .anyMatch(neighbor -> hasStillWater(neighbor, world));
        boolean waterAbove = world.method_8316(pos.method_10084()).method_15767(class_3486.field_15517);
        boolean waterShielded = horizontalStillWater || waterAbove;

        anchor.logMessage("Client explosion occurred");
        ClientExplosion explosion = new ClientExplosion(world, pos.method_46558(), ANCHOR_EXPLOSION_POWER, false, pos, waterShielded);
        Map<class_2338, class_2680> destroyed = explosion.explode();

        // The returned map is kept so that revertClientExplosion can later put every destroyed
        // block back.
        BUFFER.addClientExplosion(pos, destroyed);
    }

    /**
     * Visually removes obsidian blocks within a 2-block radius of the anchor position client-side.
     *
     * @param pos   the center position of the anchor
     * @param world the client-side world instance
     */
    private static void wipeAdjacentObsidian(class_2338 pos, class_638 world) {
        class_2338.class_2339 cursor = new class_2338.class_2339();

        // Loop through a cube around the anchor position
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    cursor.method_10103(pos.method_10263() + dx, pos.method_10264() + dy, pos.method_10260() + dz);
                    if (world.method_8320(cursor).method_27852(class_2246.field_10540)) {
                        world.method_8501(cursor, class_2246.field_10124.method_9564());
                    }
                }
            }
        }
    }

    /**
     * Handles a block update packet from the server and checks if it confirms an
     * Anchor removal that the client already removed locally.
     *
     * @param packet the block update packet from the server
     */
    public static void handleBlockUpdateFromServer(class_2626 packet) {
        AnchorOptimizer anchor = AnchorOptimizer.get();
        if (!anchor.shouldOptimize()) return;

        class_2338 pos = packet.method_11309();

        // If the server confirmed that the anchor was removed, and we already removed this client-side
        if (BUFFER.isInteracted(pos)) {
            BUFFER.removeInteracted(pos);
            // A resent anchor means the server kept it, so no explosion sound follows to be muted.
            if (packet.method_11308().method_27852(class_2246.field_23152)) return;

            anchor.logMessage("Server confirmed removal at: " + pos);
            BUFFER.addPendingSound(pos);
        }
    }

    /**
     * Suppresses duplicate sound playback from server-triggered explosions.
     * Checks for nearby explosion sound events around interacted or pending anchor removals.
     *
     * @param explosionPos    the position of the explosion sound
     * @param playSoundArgs   the sound call arguments; the volume argument is zeroed to mute it
     */
    public static void handleServerExplosionSound(class_243 explosionPos, Args playSoundArgs) {
        AnchorOptimizer anchor = AnchorOptimizer.get();

        if (!anchor.shouldOptimize()) return;

        anchor.logMessage("Server explosion sound at: " + explosionPos);

        // Check if nearby to interacted anchors (Already interacted = server has been told, ignore)
        for (class_2338 interacted : BUFFER.getInteractedPositions()) {
            // Uses squared distance from the block corner, so the threshold of 2.0 is about 1.41
            // blocks.
            if (interacted.method_19770(explosionPos) <= RADIUS) {
                anchor.logMessage("Silencing duplicate explosion near interacted: " + interacted);
                playSoundArgs.set(5, 0F);
                return;
            }
        }

        // Check if nearby to pending explosion sounds
        class_2338 source = class_2338.method_49638(explosionPos);
        if (BUFFER.hasPendingSoundNear(source, RADIUS)) {
            anchor.logMessage("Silencing duplicate explosion near pending: " + explosionPos);
            playSoundArgs.set(5, 0F);
            // One matched sound clears every pending position, not just the one nearest, so each
            // removal mutes at most one sound.
            BUFFER.clearPendingSounds();
        }
    }

    /**
     * Logs client-side placements of the tracked item for debugging.
     *
     * @param ctx the item usage context
     */
    public static void handleBlockPlacement(class_1750 ctx) {
        AnchorOptimizer anchor = AnchorOptimizer.get();

        if (!anchor.shouldOptimize()) return;

        if (ctx.method_8041().method_31574(class_1802.field_23141)) {
            anchor.logMessage("Placed a block client side");
        }
    }

    /** Checks if a block is still water (not flowing or falling). */
    private static boolean hasStillWater(class_2338 pos, class_1937 world) {
        class_3610 fluid = world.method_8316(pos);
        if (!fluid.method_15767(class_3486.field_15517)) {
            return false;
        }

        // Source water counts at once; flowing water only counts when its level is at least 2 and
        // there is no water below it.
        if (fluid.method_15771()) {
            return true;
        }

        if (fluid.method_15761() < 2.0F) {
            return false;
        }

        // Water below marks falling water, which is not counted as still.
        return !world.method_8316(pos.method_10074()).method_15767(class_3486.field_15517);
    }

    /** Returns true if the position has been recently interacted with. */
    public static boolean isInteracted(class_2338 pos) {
        return BUFFER.isInteracted(pos);
    }

    /** Removes a position from the internal interacted set (used to force revalidation). */
    public static void clearInteracted(class_2338 pos) {
        BUFFER.removeInteracted(pos);
    }

    /** Clears all buffer state when the client world disconnects. */
    public static void onWorldDisconnect() {
        BUFFER.clearAll();
    }

    /**
     * Turning the feature off drops all tracked positions so that stale entries cannot mute sounds
     * or redirect hits later.
     */
    @Override
    public void onConfigDisable() {
        BUFFER.clearAll();
    }
}
