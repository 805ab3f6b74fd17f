// Stand-in for Minecraft's RespawnAnchorBlock, not the game.
package net.minecraft;

public class class_4969 extends class_2248 {
    /** CHARGES, 0 to 4 */
    public static final class_2758 field_23153 = class_2758.method_11867("charges", 0, 4);

    public class_4969() {
        super(1200.0F, true, field_23153);
    }
}
