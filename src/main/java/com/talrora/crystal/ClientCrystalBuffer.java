/*
 * Thread-safe index of client crystals keyed by interact position, holding at most one crystal per
 * position.
 */
package com.talrora.crystal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;

public class ClientCrystalBuffer {
    private final Map<class_2338, ClientCrystalEntity> byInteractPos = new ConcurrentHashMap<>();

    public static ClientCrystalBuffer createBuffer() {
        return new ClientCrystalBuffer();
    }

    public boolean add(ClientCrystalEntity crystal, class_2338 interactPos) {
        // putIfAbsent keeps the first crystal at a position; a later add there returns false and
        // changes nothing.
        return byInteractPos.putIfAbsent(interactPos, crystal) == null;
    }

    public boolean remove(ClientCrystalEntity crystal) {
        // Removes only if the entry at this crystal's position equals this crystal, so another
        // crystal at that spot stays.
        return byInteractPos.remove(crystal.getInteractPos(), crystal);
    }

    public ClientCrystalEntity get(class_2338 pos) {
        return byInteractPos.get(pos);
    }

    public boolean contains(ClientCrystalEntity crystal) {
        // Checks the position only, so any crystal occupying that spot counts.
        return byInteractPos.containsKey(crystal.getInteractPos());
    }

    public Iterable<ClientCrystalEntity> all() {
        // Live view of the map, so iteration reflects concurrent adds and removes without
        // throwing.
        return byInteractPos.values();
    }

    public void clear() {
        byInteractPos.clear();
    }
}
