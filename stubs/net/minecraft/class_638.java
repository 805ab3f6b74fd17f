// Stand-in for Minecraft's ClientWorld, not the game.
package net.minecraft;

public class class_638 extends class_1937 {
    /** playSound */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        method_43128(null, x, y, z, sound, category, volume, pitch);
    }

    /** addEntity */
    public void method_53875(class_1297 entity) {
        entities.add(entity);
    }
}
