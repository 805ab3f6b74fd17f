// Stand-in for Minecraft's Blocks, not the game: the blocks the mod and its example use.
package net.minecraft;

public final class class_2246 {
    /** AIR */
    public static final class_2248 field_10124 = new class_2248(0.0F, false);
    /** WATER */
    public static final class_2248 field_10382 = new class_2404();
    /** OBSIDIAN */
    public static final class_2248 field_10540 = new class_2248(1200.0F, true);
    /** GLOWSTONE */
    public static final class_2248 field_10171 = new class_2248(0.3F, true);
    /** RESPAWN_ANCHOR */
    public static final class_2248 field_23152 = new class_4969();
    /** FIRE */
    public static final class_2248 field_10036 = new class_2248(0.0F, false);
}
