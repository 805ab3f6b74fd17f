// Stand-in for Minecraft's FluidTags, not the game.
package net.minecraft;

public final class class_3486 {
    /** WATER */
    public static final class_6862 field_15517 = new class_6862();
}
