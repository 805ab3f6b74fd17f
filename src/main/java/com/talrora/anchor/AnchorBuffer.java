/*
 * Holds the anchor state as independent collections of block positions: recently interacted
 * anchors, client-placed anchors, positions awaiting sound suppression, queued explosions stamped
 * with their creation time, and saved block states for each client explosion. Each collection is
 * read and changed only through its own add, remove and query methods. Queued explosions leave by
 * removal or by age-based expiry, a client explosion's saved states are written back once by a
 * revert, and clearAll empties all five collections together.
 */
package com.talrora.anchor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_638;

/**
 * Container for all state used by {@link AnchorHandler}.
 *
 * Groups interaction tracking, delayed explosions, and client-side explosion data into
 * a single buffer that can be cleared when disconnecting.
 */
public class AnchorBuffer {

    /** An explosion queued for later handling, stamped with its creation time. */
    public record PendingExplosion(class_638 world, boolean flag, long timestamp) {}

    /**
     * Sets backed by ConcurrentHashMap, so add and remove return whether the set actually changed,
     * and adding an existing position returns false.
     */
    private final Set<class_2338> interactedPositions = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<class_2338> clientAnchors = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<class_2338> pendingSoundSuppressions = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * A plain HashMap, unlike the other sets, so it is not safe for concurrent access.
     */
    private final Map<class_2338, Map<class_2338, class_2680>> clientExplosions = new HashMap<>();
    /**
     * Keyed by position, so queueing a second explosion at the same position replaces the first.
     */
    private final ConcurrentMap<class_2338, PendingExplosion> delayedExplosions = new ConcurrentHashMap<>();

    /** Creates a new empty AnchorBuffer. */
    public static AnchorBuffer createBuffer() {
        return new AnchorBuffer();
    }

    public boolean addInteracted(class_2338 pos) {
        return interactedPositions.add(pos);
    }

    public boolean removeInteracted(class_2338 pos) {
        return interactedPositions.remove(pos);
    }

    public boolean isInteracted(class_2338 pos) {
        return interactedPositions.contains(pos);
    }

    public Set<class_2338> getInteractedPositions() {
        // Returns the live set, not a copy; iterating it while other code adds or removes
        // positions is weakly consistent rather than failing.
        return interactedPositions;
    }

    public boolean addClientAnchor(class_2338 pos) {
        return clientAnchors.add(pos);
    }

    public boolean removeClientAnchor(class_2338 pos) {
        return clientAnchors.remove(pos);
    }

    public boolean isClientAnchor(class_2338 pos) {
        return clientAnchors.contains(pos);
    }

    public boolean addPendingSound(class_2338 pos) {
        return pendingSoundSuppressions.add(pos);
    }

    public boolean removePendingSound(class_2338 pos) {
        return pendingSoundSuppressions.remove(pos);
    }

    public boolean hasPendingSoundNear(class_2338 pos, double maxDistance) {
        // Scans every pending position, so cost grows with the set's size; an empty set returns
        // false.
        return pendingSoundSuppressions.stream()
                .anyMatch(candidate -> candidate.method_10262(pos) <= maxDistance);
    }

    public void clearPendingSounds() {
        pendingSoundSuppressions.clear();
    }

    public void putDelayedExplosion(class_2338 pos, PendingExplosion explosion) {
        delayedExplosions.put(pos, explosion);
    }

    public PendingExplosion removeDelayedExplosion(class_2338 pos) {
        return delayedExplosions.remove(pos);
    }

    public void addClientExplosion(class_2338 anchorPos, Map<class_2338, class_2680> destroyed) {
        // A second explosion stored under the same key replaces the earlier map of saved block
        // states.
        clientExplosions.put(anchorPos.method_10062(), destroyed);
    }

    public boolean hasClientExplosionAt(class_2338 anchorPos) {
        return clientExplosions.containsKey(anchorPos);
    }

    public void revertClientExplosion(class_638 world, class_2338 anchorPos) {
        // Removing before restoring means each stored explosion can be reverted at most once; a
        // later call finds null and does nothing.
        Map<class_2338, class_2680> destroyed = clientExplosions.remove(anchorPos);
        if (destroyed == null) {
            return;
        }

        for (Map.Entry<class_2338, class_2680> entry : destroyed.entrySet()) {
            world.method_8652(entry.getKey(), entry.getValue(), 3);
        }
    }

    public void cleanupExpiredExplosions(long maxAgeMillis) {
        long now = System.currentTimeMillis();
        // Strict comparison: with maxAgeMillis 5000, an entry exactly 5000 ms old stays, one 5001
        // ms old is removed.
        delayedExplosions.entrySet().removeIf(entry -> now - entry.getValue().timestamp() > maxAgeMillis);
    }

    public void clearAll() {
        interactedPositions.clear();
        clientAnchors.clear();
        pendingSoundSuppressions.clear();
        delayedExplosions.clear();
        clientExplosions.clear();
    }
}
