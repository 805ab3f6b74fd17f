// Stand-in for Minecraft's EndCrystalEntity, not the game.
package net.minecraft;

public class class_1511 extends class_1297 {
    /** endCrystalAge; the game adds 1 each tick */
    public int field_7034;
    private boolean showBottom = true;

    public class_1511(class_1937 world, double x, double y, double z) {
        super(world, 2.0, 2.0);
        method_5814(x, y, z);
    }

    /** setShowBottom */
    public void method_6839(boolean showBottom) {
        this.showBottom = showBottom;
    }
}
