// Stand-in for Minecraft's SoundEvents, not the game: the two sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    /** BLOCK_RESPAWN_ANCHOR_CHARGE */
    public static final class_3414 field_23116 = new class_3414("block.respawn_anchor.charge");
    /** ENTITY_GENERIC_EXPLODE */
    public static final class_6880<class_3414> field_15152 = new class_6880<>(new class_3414("entity.generic.explode"));
}
