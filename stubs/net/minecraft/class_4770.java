// Stand-in for Minecraft's AbstractFireBlock, not the game.
package net.minecraft;

public abstract class class_4770 {
    /** getState: the fire state to place */
    public static class_2680 method_24416(class_1937 world, class_2338 pos) {
        return class_2246.field_10036.method_9564();
    }
}
