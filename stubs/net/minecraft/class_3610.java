// Stand-in for Minecraft's FluidState, not the game: water only, or empty.
package net.minecraft;

public final class class_3610 {
    static final class_3610 EMPTY = new class_3610(0, false);

    private final int level;
    private final boolean still;

    class_3610(int level, boolean still) {
        this.level = level;
        this.still = still;
    }

    /** isEmpty */
    public boolean method_15769() {
        return level == 0;
    }

    /** isIn(tag): water is the only fluid here */
    public boolean method_15767(class_6862 tag) {
        return tag == class_3486.field_15517 && !method_15769();
    }

    /** isStill */
    public boolean method_15771() {
        return still;
    }

    /** getLevel */
    public int method_15761() {
        return level;
    }

    /** getBlastResistance */
    public float method_15760() {
        return method_15769() ? 0.0F : 100.0F;
    }
}
