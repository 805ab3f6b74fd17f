package com.talrora.crystal;

import com.talrora.shared.ClientExplosion;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1511;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Handles End Crystal optimizations: crystals are shown and broken on the client at once instead of
 * waiting for the server.
 *
 * <p>Data structures:</p>
 * <ul>
 *     <li>Client crystals by the block they were placed against ({@link ClientCrystalBuffer})</li>
 *     <li>Positions of crystals broken on the client, awaiting the server's explosion sound</li>
 * </ul>
 */
public class CrystalHandler {

    // ==================== STATE ====================

    private static final ClientCrystalBuffer BUFFER = ClientCrystalBuffer.createBuffer();
    private static final ClientCrystalFactory FACTORY = ClientCrystalFactory.createFactory();
    /** Positions of crystals broken on the client whose server explosion sound has not come yet. */
    private static final Set<class_243> BROKEN_CRYSTALS = ConcurrentHashMap.newKeySet();

    // ==================== CONSTANTS ====================

    /** Explosion power used for crystal detonation. */
    private static final float CRYSTAL_EXPLOSION_POWER = 6.0f;

    // ==================== INITIALIZATION ====================

    /**
     * Initialization entry point. Currently a no-op.
     */
    public static void init() {}

    // ==================== PUBLIC METHODS ====================

    /**
     * Shows a client crystal at once where the player used an end crystal; adding it to the world
     * runs {@link #handleClientWorldCrystalSpawns}, which registers it.
     */
    public static void handleItemUse(class_638 world, class_2338 interactPos, double x, double y, double z) {
        CrystalOptimizer crystal = CrystalOptimizer.get();
        if (!crystal.shouldOptimize()) return;

        crystal.logMessage("Placed client crystal at: " + interactPos);
        world.method_53875(FACTORY.create(world, interactPos, x, y, z));
    }

    /**
     * Registers a client crystal being added to the world; a second one for the same block is
     * cancelled. Server crystals pass untouched.
     */
    public static void handleClientWorldCrystalSpawns(class_1511 crystal, CallbackInfo ci) {
        CrystalOptimizer optimizer = CrystalOptimizer.get();
        if (!optimizer.shouldOptimize()) return;

        if (crystal instanceof ClientCrystalEntity clientCrystal
                && !BUFFER.add(clientCrystal, clientCrystal.getInteractPos())) {
            optimizer.logMessage("Cancelled duplicate client crystal at: " + clientCrystal.getInteractPos());
            ci.cancel();
        }
    }

    /**
     * Replaces the client crystal standing where the server's crystal arrives, carrying on its age.
     */
    public static void handleIncomingServerEntity(class_1511 serverCrystal, class_638 world) {
        CrystalOptimizer crystal = CrystalOptimizer.get();
        if (!crystal.shouldOptimize()) return;

        for (ClientCrystalEntity clientCrystal : BUFFER.all()) {
            if (CrystalOptimizer.positionsMatch(clientCrystal.method_19538(), serverCrystal.method_19538())) {
                crystal.logMessage("Server crystal replaced client crystal at: " + clientCrystal.getInteractPos());
                FACTORY.sync(clientCrystal.field_7034, serverCrystal);
                removeClientCrystal(clientCrystal);
                return;
            }
        }
    }

    /**
     * Breaks a real crystal on the client at once and keeps its position, so that the server's own
     * explosion sound for it is muted.
     */
    public static void handleCrystalAttacks(class_1511 crystal, class_638 world) {
        CrystalOptimizer optimizer = CrystalOptimizer.get();
        if (!optimizer.shouldOptimize()) return;

        class_243 pos = crystal.method_19538();
        optimizer.logMessage("Broke crystal at: " + pos);
        crystal.method_31472();
        CrystalOptimizer.playExplosionSound(world, pos);
        BROKEN_CRYSTALS.add(pos);

        if (CrystalOptimizer.shouldExplodeClientSide()) {
            new ClientExplosion(world, pos, CRYSTAL_EXPLOSION_POWER, false, class_2338.method_49638(pos), false).explode();
        }
    }

    /** Drops a client crystal the server does not know when the player hits it. */
    public static void handleClientCrystalAttacks(ClientCrystalEntity clientCrystal, class_638 world) {
        CrystalOptimizer crystal = CrystalOptimizer.get();
        if (!crystal.shouldOptimize()) return;

        crystal.logMessage("Removed hit client crystal at: " + clientCrystal.getInteractPos());
        removeClientCrystal(clientCrystal);
    }

    /**
     * Mutes the server's explosion sound for a crystal already broken on the client.
     *
     * @param position      the position of the explosion sound
     * @param playSoundArgs the sound call arguments; the volume argument is zeroed to mute it
     */
    public static void handleServerExplosionSound(class_243 position, Args playSoundArgs) {
        CrystalOptimizer crystal = CrystalOptimizer.get();
        if (!crystal.shouldOptimize()) return;

        if (BROKEN_CRYSTALS.removeIf(broken -> CrystalOptimizer.positionsMatch(broken, position))) {
            crystal.logMessage("Silencing duplicate crystal explosion at: " + position);
            playSoundArgs.set(5, 0F);
        }
    }

    /** Drops the client crystal whose base block becomes air. */
    public static void handleBlockUpdates(class_2338 pos, class_2680 state) {
        CrystalOptimizer crystal = CrystalOptimizer.get();
        if (!crystal.shouldOptimize()) return;

        ClientCrystalEntity clientCrystal = BUFFER.get(pos);
        if (clientCrystal != null && state.method_26215()) {
            crystal.logMessage("Base block gone under client crystal at: " + pos);
            removeClientCrystal(clientCrystal);
        }
    }

    /** Clears all crystal state when the client world disconnects. */
    public static void handleDisconnect() {
        BUFFER.clear();
        BROKEN_CRYSTALS.clear();
    }

    private static void removeClientCrystal(ClientCrystalEntity clientCrystal) {
        BUFFER.remove(clientCrystal);
        clientCrystal.method_31472();
    }
}
