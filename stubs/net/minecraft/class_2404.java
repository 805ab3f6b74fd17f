// Stand-in for Minecraft's FluidBlock, not the game: water, whose level property gives its fluid.
package net.minecraft;

public class class_2404 extends class_2248 {
    /** LEVEL: 0 is a source, 1 to 7 flowing, 8 and up falling */
    public static final class_2758 field_11278 = class_2758.method_11867("level", 0, 15);

    public class_2404() {
        super(100.0F, false, field_11278);
    }
}
