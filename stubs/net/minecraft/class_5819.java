// Stand-in for Minecraft's Random, not the game: a real random source.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    /** nextFloat, in [0, 1) */
    public float method_43057() {
        return random.nextFloat();
    }

    /** nextInt, in [0, bound) */
    public int method_43048(int bound) {
        return random.nextInt(bound);
    }
}
