// Stand-in for Minecraft's Entity, not the game: a box at a position, looking along its yaw and pitch.
package net.minecraft;

public class class_1297 {
    private final class_1937 world;
    private final double width;
    private final double height;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public class_1297(class_1937 world, double width, double height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setYaw */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** setPitch */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** getPos */
    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** getCameraPosVec: the eye position */
    public class_243 method_5836(float tickDelta) {
        // The eye sits at 0.85 of the height and tickDelta is ignored. The game interpolates by
        // tickDelta, and a player's eye is at 1.62.
        return new class_243(x, y + height * 0.85, z);
    }

    /** getRotationVec: the unit look vector */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /** raycast: the first non-air block along the look vector, else a miss at full reach */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 eye = method_5836(tickDelta);
        class_243 look = method_5828(tickDelta);
        class_243 end = eye.method_1019(look.method_1021(maxDistance));
        // Steps 0.01 blocks at a time and counts every non-air block as a full cube, while the
        // game traces exact block shapes.
        for (double t = 0; t <= maxDistance; t += 0.01) {
            class_2338 pos = class_2338.method_49638(eye.method_1019(look.method_1021(t)));
            if (world.method_8320(pos).method_26215() || !includeFluids && !world.method_8316(pos).method_15769()) continue;
            class_243 hit = new class_238(pos).method_992(eye, end).orElseThrow();
            class_243 center = pos.method_46558();
            class_2350 side = class_2350.method_10142(hit.field_1352 - center.field_1352,
                    hit.field_1351 - center.field_1351, hit.field_1350 - center.field_1350);
            return new class_3965(hit, side, pos, false);
        }
        return class_3965.method_17778(end, class_2350.method_10142(look.field_1352, look.field_1351, look.field_1350),
                class_2338.method_49638(end));
    }

    /** discard: leaves its world */
    public void method_31472() {
        world.entities.remove(this);
    }

    class_238 boundingBox() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }
}
