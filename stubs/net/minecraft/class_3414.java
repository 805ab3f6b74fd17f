// Stand-in for Minecraft's SoundEvent, not the game.
package net.minecraft;

public final class class_3414 {
    private final String id;

    public class_3414(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
