// Stand-in for Minecraft's Items, not the game.
package net.minecraft;

public final class class_1802 {
    /** RESPAWN_ANCHOR */
    public static final class_1792 field_23141 = new class_1792();
}
