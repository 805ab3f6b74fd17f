// Stand-in for Minecraft's IntProperty, not the game.
package net.minecraft;

public class class_2758 extends class_2769<Integer> {
    private final int min;

    private class_2758(String name, int min) {
        super(name);
        this.min = min;
    }

    /** of(name, min, max) */
    public static class_2758 method_11867(String name, int min, int max) {
        return new class_2758(name, min);
    }

    @Override
    Integer defaultValue() {
        return min;
    }
}
