/*
 * Simulates an explosion in the client world. Rays are cast outward from a centre, and every block
 * position a ray reaches while it still has strength is collected. Those positions' current states
 * are recorded, all of them are set to the default state of class_2246.field_10124, some may get
 * fire, and a sound plays. The returned map pairs each position with its state before replacement.
 * Randomness comes from the world's own random source, so two calls with the same inputs can
 * differ.
 */
package com.talrora.shared;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_156;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_4770;
import net.minecraft.class_638;

public class ClientExplosion {

    /**
     * Rays start from the surface cells of a 16×16×16 grid: 16³ − 14³ = 4096 − 2744 = 1352 rays
     * per explosion.
     */
    private static final int RAY_GRID = 16;
    private static final float STEP = 0.3F;
    /**
     * Each march step costs 0.3 × 0.75 = 0.225 strength, on top of any blast resistance paid at
     * that step.
     */
    private static final float STEP_DECAY = STEP * 0.75F;

    private final class_638 world;
    private final class_243 center;
    private final float power;
    private final boolean fire;
    private final class_2338 origin;
    /**
     * When true, the block at origin is charged class_2246.field_10382's resistance whatever
     * actually occupies it.
     */
    private final boolean treatOriginAsWater;

    public ClientExplosion(
            class_638 world,
            class_243 center,
            float power,
            boolean fire,
            class_2338 origin,
            boolean treatOriginAsWater
    ) {
        this.world = world;
        this.center = center;
        this.power = power;
        this.fire = fire;
        this.origin = origin;
        this.treatOriginAsWater = treatOriginAsWater;
    }

    /** Runs the explosion and returns each affected position mapped to its state before destruction. */
    public Map<class_2338, class_2680> explode() {
        List<class_2338> destroyed = collectAffectedBlocks();
        // States must be read before destroyBlocks runs; afterwards every collected position would
        // read as the replacement state.
        Map<class_2338, class_2680> previousStates = new HashMap<>(destroyed.size());
        for (class_2338 pos : destroyed) {
            previousStates.put(pos, world.method_8320(pos));
        }
        destroyBlocks(destroyed);
        if (fire) {
            // Fire runs after destruction, because spawnFire's method_26215 check inspects the
            // states destroyBlocks has just written.
            spawnFire(destroyed);
        }
        playExplosionSound();
        return previousStates;
    }

    private void playExplosionSound() {
        // Pitch is 0.7 × (1 + 0.2 × d), where d is the difference of two random floats; e.g. d =
        // 0.5 gives 0.7 × 1.1 = 0.77.
        float pitch = (1.0F + (world.field_9229.method_43057() - world.field_9229.method_43057()) * 0.2F) * 0.7F;
        world.method_43128(
                null,
                center.method_10216(),
                center.method_10214(),
                center.method_10215(),
                class_3417.field_15152.comp_349(),
                class_3419.field_15245,
                4.0F,
                pitch
        );
    }

    private void spawnFire(List<class_2338> positions) {
        for (class_2338 pos : positions) {
            // Only positions where method_43048(3) returns 0 are considered; the rest are skipped
            // before any state lookup.
            if (world.field_9229.method_43048(3) != 0) continue;
            class_2680 here = world.method_8320(pos);
            class_2680 below = world.method_8320(pos.method_10074());
            // Fire goes only where this position passes method_26215 and the one from method_10074
            // passes method_26216; the state placed comes from class_4770.method_24416.
            if (here.method_26215() && below.method_26216()) {
                world.method_8501(pos, class_4770.method_24416(world, pos));
            }
        }
    }

    private void destroyBlocks(List<class_2338> positions) {
        // The list goes through class_156.method_43028 with the world random before any block is
        // replaced, and this same list is then handed to spawnFire.
        class_156.method_43028(positions, world.field_9229);
        class_2680 air = class_2246.field_10124.method_9564();
        for (class_2338 pos : positions) {
            world.method_8501(pos, air);
        }
    }

    /** Casts a ray per surface cell of the {@value #RAY_GRID}³ grid; interior cells are skipped. */
    private List<class_2338> collectAffectedBlocks() {
        // A set is used because neighbouring rays often cross the same block; repeats collapse, so
        // each position is recorded and replaced once.
        Set<class_2338> result = new HashSet<>();
        for (int x = 0; x < RAY_GRID; x++) {
            for (int y = 0; y < RAY_GRID; y++) {
                for (int z = 0; z < RAY_GRID; z++) {
                    // E.g. cell (0, 7, 9) is on the surface through x == 0, while (1, 7, 9) is
                    // interior and is skipped.
                    boolean onSurface = x == 0 || x == RAY_GRID - 1
                            || y == 0 || y == RAY_GRID - 1
                            || z == 0 || z == RAY_GRID - 1;
                    if (!onSurface) continue;
                    castRay(x, y, z, result);
                }
            }
        }
        return new ObjectArrayList<>(result);
    }

    private void castRay(int x, int y, int z, Set<class_2338> affected) {
        // Maps grid index 0..15 onto -1..1; e.g. x = 0 gives -1, x = 15 gives 1, and x = 5 gives
        // 5/15 × 2 − 1 ≈ -0.333.
        double dirX = x / (RAY_GRID - 1.0F) * 2.0F - 1.0F;
        double dirY = y / (RAY_GRID - 1.0F) * 2.0F - 1.0F;
        double dirZ = z / (RAY_GRID - 1.0F) * 2.0F - 1.0F;

        // Length is never zero, because every surface cell has at least one coordinate at exactly
        // ±1.
        double length = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        dirX /= length;
        dirY /= length;
        dirZ /= length;

        // Starting strength varies per ray: power × (0.7 + 0.6 × a random float), e.g. power 6
        // with a random 0.5 gives 6 × 1.0 = 6.0.
        float remaining = power * (0.7F + world.field_9229.method_43057() * 0.6F);
        double rx = center.field_1352;
        double ry = center.field_1351;
        double rz = center.field_1350;

        // With strength 6.0 through empty space, the ray runs 27 iterations: 6 − 0.225 × 26 = 0.15
        // is still positive, and the next step drops to −0.075.
        for (; remaining > 0.0F; remaining -= STEP_DECAY) {
            class_2338 pos = class_2338.method_49637(rx, ry, rz);
            // The ray ends as soon as it reaches a position that method_24794 rejects.
            if (!world.method_24794(pos)) break;

            class_2680 state = world.method_8320(pos);
            class_3610 fluid = world.method_8316(pos);

            Optional<Float> resistance = getBlastResistance(pos, state, fluid);
            if (resistance.isPresent()) {
                // Resistance r costs an extra (r + 0.3) × 0.3; e.g. r = 6 costs 1.89 on top of the
                // step decay.
                remaining -= (resistance.get() + STEP) * STEP;
            }

            // A position is recorded only if strength remains after paying for it, so the block
            // that exhausts the ray is not destroyed.
            if (remaining > 0.0F) {
                affected.add(pos);
            }

            // The ray moves a fixed 0.3 blocks per step, so it can sample one block position on
            // several consecutive steps and pay its resistance each time.
            rx += dirX * STEP;
            ry += dirY * STEP;
            rz += dirZ * STEP;
        }
    }

    /**
     * An empty result means the position costs nothing beyond the step decay; otherwise the larger
     * of the block's and the fluid's resistance is charged.
     */
    public Optional<Float> getBlastResistance(class_2338 pos, class_2680 blockState, class_3610 fluidState) {
        // The origin override is checked first, so it applies even when the origin is empty and
        // the next check would return nothing.
        if (pos.equals(origin) && treatOriginAsWater) {
            return Optional.of(class_2246.field_10382.method_9520());
        }
        if (blockState.method_26215() && fluidState.method_15769()) {
            return Optional.empty();
        }
        return Optional.of(Math.max(
                blockState.method_26204().method_9520(),
                fluidState.method_15760()
        ));
    }
}
