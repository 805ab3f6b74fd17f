// Stand-in for Minecraft's MinecraftClient, not the game: one shared instance holding the world, player and HUD.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** world */
    public class_638 field_1687;
    /** player */
    public class_746 field_1724;
    /** in-game HUD, null until set */
    public class_329 field_1705;
    /** The stand-in's switch for single player. */
    public boolean integratedServerRunning;

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** isIntegratedServerRunning */
    public boolean method_1542() {
        return integratedServerRunning;
    }
}
