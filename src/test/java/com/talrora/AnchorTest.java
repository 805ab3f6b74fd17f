/*
 * Drives the anchor hooks against the fresh multiplayer world HookTest builds before each test,
 * placing an anchor at (0, 64, 0) with a chosen charge and glowstone two blocks away. Using a
 * charged anchor is expected to remove it at once, mark it interacted and play the explosion
 * sound. An uncharged anchor, an integrated server, a missing player or the anchor opt-out leave
 * it alone. Further tests cover water shielding, the charge sound, the crosshair hitting the
 * removed anchor, muting the server's explosion sound, placement, turning the feature off, and
 * AnchorBuffer on its own.
 */
package com.talrora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talrora.anchor.AnchorBuffer;
import com.talrora.anchor.AnchorHandler;
import com.talrora.core.MemoryOptimizer;
import com.talrora.example.ExampleGame;
import com.talrora.hook.AbstractBlockMixin;
import com.talrora.hook.AnchorClientPlayerEntityMixin;
import com.talrora.hook.AnchorItemMixin;
import com.talrora.hook.AnchorPlayNetworkHandlerMixin;

import java.util.Map;

import net.minecraft.class_1511;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2404;
import net.minecraft.class_2626;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_4969;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class AnchorTest extends HookTest {
    static final class_2338 ANCHOR = new class_2338(0, 64, 0);
    /**
     * Two blocks from the anchor on x; whether it turns to air tells whether the blast reached
     * that far.
     */
    static final class_2338 GLOWSTONE = new class_2338(-2, 64, 0);

    void anchorScene(int charges) {
        // field_23153 carries the charge count, so anchorScene(0) gives an uncharged anchor.
        world.method_8501(ANCHOR, class_2246.field_23152.method_9564().method_11657(class_4969.field_23153, charges));
        place(GLOWSTONE, class_2246.field_10171);
    }

    void useAnchor() {
        // The state is read from the world on each call, and the hit result is built at the
        // anchor's method_46558 position with no side, so no ray has to be cast.
        new AbstractBlockMixin().talrora$onUse(world.method_8320(ANCHOR), world, ANCHOR, player,
                new class_3965(ANCHOR.method_46558(), null, ANCHOR, false), new CallbackInfoReturnable<>("method_55766", false));
    }

    @Test
    void usingAChargedAnchorBlowsItUpAtOnce() {
        anchorScene(1);
        useAnchor();
        assertTrue(world.method_8320(ANCHOR).method_26215());
        assertTrue(world.method_8320(GLOWSTONE).method_26215());
        assertEquals(class_3417.field_15152.comp_349(), world.playedSounds().get(0).sound());
        assertTrue(AnchorHandler.isInteracted(ANCHOR));
    }

    @Test
    void anUnchargedAnchorOrAnEntityInsideSkipsTheBlast() {
        anchorScene(0);
        useAnchor();
        assertFalse(world.method_8320(ANCHOR).method_26215());
        assertFalse(AnchorHandler.isInteracted(ANCHOR));

        anchorScene(1);
        // A crystal at (0.5, 64, 0.5) stands inside the anchor's block; the anchor is still
        // removed, but the glowstone must survive, so no blast happens.
        world.method_53875(new class_1511(world, 0.5, 64, 0.5));
        useAnchor();
        assertTrue(world.method_8320(ANCHOR).method_26215());
        assertFalse(world.method_8320(GLOWSTONE).method_26215());
    }

    /**
     * Columns are water level, water under it, water above the anchor instead of beside it at (1,
     * 64, 0), and whether the glowstone survives. For example, 1, false, false, true puts level-1
     * water beside the anchor and the glowstone survives, while 1, true, false, false adds water
     * under it and the blast then reaches the glowstone.
     */
    @ParameterizedTest
    @CsvSource({"0, true, false, true", "1, false, false, true", "7, false, false, false", "1, true, false, false", "7, false, true, true"})
    void waterShieldsTheAnchor(int waterLevel, boolean waterBelow, boolean above, boolean shielded) {
        anchorScene(1);
        class_2338 water = above ? ANCHOR.method_10084() : new class_2338(1, 64, 0);
        world.method_8501(water, class_2246.field_10382.method_9564().method_11657(class_2404.field_11278, waterLevel));
        // The water below gets the block's default state, not the level from the column.
        if (waterBelow) place(water.method_10074(), class_2246.field_10382);
        useAnchor();
        assertEquals(shielded, !world.method_8320(GLOWSTONE).method_26215());
    }

    @Test
    void outsideMultiplayerOrUnderOptOutNothingChanges() throws ReflectiveOperationException {
        anchorScene(1);
        // Each condition is undone before the next use, so each of the three calls differs from
        // the plain multiplayer case in one way only: an integrated server, then no player, then
        // the anchor opt-out.
        client.integratedServerRunning = true;
        useAnchor();
        client.integratedServerRunning = false;
        client.field_1724 = null;
        useAnchor();
        client.field_1724 = player;
        optOut("talrora-anchor");
        useAnchor();
        assertFalse(world.method_8320(ANCHOR).method_26215());
    }

    @Test
    void chargingPlaysTheChargeSound() {
        anchorScene(0);
        // Even with a null hit result, the hook plays the charge sound as the world's first sound.
        new AbstractBlockMixin().talrora$onCharge(null, world.method_8320(ANCHOR), world, ANCHOR, player, null, null,
                new CallbackInfoReturnable<>("method_55765", false));
        assertEquals(class_3417.field_23116, world.playedSounds().get(0).sound());
    }

    @Test
    void theCrosshairHitsTheRemovedAnchor() throws ReflectiveOperationException {
        anchorScene(1);
        player.method_5814(0.5, 64, -2.5);
        player.method_36457(19.0F);
        CallbackInfoReturnable<class_239> cir = new CallbackInfoReturnable<>("method_76763", true);
        ExampleGame.hook(AnchorClientPlayerEntityMixin.class, null, "talrora$reinteractThroughWipedAnchors", player, 4.5, 3.0, 1.0F, cir);
        // Before the anchor is used the result stays null; the same callback is passed again after
        // the use, so the second assertion reads what the hook set then.
        assertNull(cir.getReturnValue());

        useAnchor();
        ExampleGame.hook(AnchorClientPlayerEntityMixin.class, null, "talrora$reinteractThroughWipedAnchors", player, 4.5, 3.0, 1.0F, cir);
        assertEquals(ANCHOR, ((class_3965) cir.getReturnValue()).method_17777());
    }

    @Test
    void theServersSoundNearAnInteractedAnchorIsMuted() {
        anchorScene(1);
        useAnchor();
        // (1, 65, 0) is muted, but a shift of 0.1 on z already keeps volume 4.
        assertEquals(0F, ExampleGame.serverExplosionSound(new class_243(1, 65, 0)));
        assertEquals(4F, ExampleGame.serverExplosionSound(new class_243(1, 65, 0.1)));
    }

    @Test
    void aConfirmedRemovalMutesOneSoundNearIt() {
        anchorScene(1);
        useAnchor();
        // Once the server confirms the removal the anchor is no longer interacted, yet one sound
        // at (1.5, 65.5, 0.5) is still muted. A sound at (1.5, 65.5, 1.5) is not muted, and a
        // second sound at the muted spot plays at 4.
        new AnchorPlayNetworkHandlerMixin().talrora$onBlockUpdate(new class_2626(ANCHOR, class_2246.field_10124.method_9564()), ci());
        assertFalse(AnchorHandler.isInteracted(ANCHOR));
        assertEquals(4F, ExampleGame.serverExplosionSound(new class_243(1.5, 65.5, 1.5)));
        assertEquals(0F, ExampleGame.serverExplosionSound(new class_243(1.5, 65.5, 0.5)));
        assertEquals(4F, ExampleGame.serverExplosionSound(new class_243(1.5, 65.5, 0.5)));
    }

    @Test
    void placementLooksAtTheStackInMultiplayerOnly() {
        // The one-element array lets the anonymous context count method_8041 calls; only the first
        // placement, made in multiplayer, reads the stack, so the count ends at 1.
        int[] looks = {0};
        class_1750 context = new class_1750(ANCHOR, new class_1799(class_1802.field_23141)) {
            @Override
            public class_1799 method_8041() {
                looks[0]++;
                return super.method_8041();
            }
        };
        new AnchorItemMixin().talrora$onPlace(context, new CallbackInfoReturnable<>("method_7712", false));
        client.integratedServerRunning = true;
        new AnchorItemMixin().talrora$onPlace(context, new CallbackInfoReturnable<>("method_7712", false));
        assertEquals(1, looks[0]);
    }

    @Test
    void turningTheFeatureOffDropsTrackedAnchors() {
        anchorScene(1);
        useAnchor();
        MemoryOptimizer handler = new AnchorHandler();
        // onConfigDisable is reached through the MemoryOptimizer type that AnchorHandler is
        // assigned to.
        handler.onConfigDisable();
        assertFalse(AnchorHandler.isInteracted(ANCHOR));
    }

    @Test
    void theBufferTracksExpiresAndRevertsOnce() {
        AnchorBuffer buffer = AnchorBuffer.createBuffer();
        assertTrue(buffer.addInteracted(ANCHOR));
        assertFalse(buffer.addInteracted(ANCHOR));
        assertTrue(buffer.removeInteracted(ANCHOR));
        assertTrue(buffer.addClientAnchor(ANCHOR));
        assertTrue(buffer.isClientAnchor(ANCHOR));

        long now = System.currentTimeMillis();
        // With a 1000 ms limit, the entry stamped 1500 ms ago is dropped and the one stamped now
        // is kept, so only GLOWSTONE's entry comes back, with its flag set.
        buffer.putDelayedExplosion(ANCHOR, new AnchorBuffer.PendingExplosion(world, true, now - 1500));
        buffer.putDelayedExplosion(GLOWSTONE, new AnchorBuffer.PendingExplosion(world, true, now));
        buffer.cleanupExpiredExplosions(1000);
        assertNull(buffer.removeDelayedExplosion(ANCHOR));
        assertTrue(buffer.removeDelayedExplosion(GLOWSTONE).flag());

        class_2680 glowstone = class_2246.field_10171.method_9564();
        buffer.addClientExplosion(ANCHOR, Map.of(GLOWSTONE, glowstone));
        // The first revert writes the saved glowstone back. After the block is set to air again, a
        // second revert leaves it air, so a recorded explosion reverts only once.
        buffer.revertClientExplosion(world, ANCHOR);
        assertEquals(glowstone, world.method_8320(GLOWSTONE));
        place(GLOWSTONE, class_2246.field_10124);
        buffer.revertClientExplosion(world, ANCHOR);
        assertTrue(world.method_8320(GLOWSTONE).method_26215());

        buffer.addClientExplosion(ANCHOR, Map.of(GLOWSTONE, glowstone));
        // clearAll drops recorded explosions and client anchors alike.
        buffer.clearAll();
        assertFalse(buffer.hasClientExplosionAt(ANCHOR) || buffer.isClientAnchor(ANCHOR));
    }
}
