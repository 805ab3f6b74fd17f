// Stand-in for Minecraft's ItemUsageContext, not the game.
package net.minecraft;

public class class_1838 {
    private final class_2338 blockPos;
    private final class_1799 stack;

    public class_1838(class_2338 blockPos, class_1799 stack) {
        this.blockPos = blockPos;
        this.stack = stack;
    }

    /** getBlockPos: the clicked block */
    public class_2338 method_8037() {
        return blockPos;
    }

    /** getStack */
    public class_1799 method_8041() {
        return stack;
    }
}
