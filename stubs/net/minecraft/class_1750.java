// Stand-in for Minecraft's ItemPlacementContext, not the game.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_2338 blockPos, class_1799 stack) {
        super(blockPos, stack);
    }
}
