/*
 * Builds ClientCrystalEntity instances, counting each in revision, copies an age into a
 * class_1511's field_7034 through sync, and exposes a single-thread scheduled executor.
 */
package com.talrora.crystal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.minecraft.class_1511;
import net.minecraft.class_2338;
import net.minecraft.class_638;

public class ClientCrystalFactory {
    /**
     * One daemon thread, so scheduled tasks run one at a time and never keep the JVM alive on
     * exit.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "TalroRa-CrystalFactory");
        t.setDaemon(true);
        return t;
    });
    private int revision;

    public static ClientCrystalFactory createFactory() {
        return new ClientCrystalFactory();
    }

    public ClientCrystalEntity create(class_638 world, class_2338 interactPos, double x, double y, double z) {
        // Counted before construction, so revision still advances if the constructor throws.
        revision++;
        return new ClientCrystalEntity(world, interactPos, x, y, z);
    }

    public void sync(int age, class_1511 crystal) {
        // Overwrites the crystal's field_7034 directly with the given age.
        crystal.field_7034 = age;
    }

    public int getRevision() {
        return revision;
    }

    public ScheduledExecutorService getExecutor() {
        return executor;
    }
}
