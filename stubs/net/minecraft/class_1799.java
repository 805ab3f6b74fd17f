// Stand-in for Minecraft's ItemStack, not the game.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    /** isOf */
    public boolean method_31574(class_1792 other) {
        return item == other;
    }
}
