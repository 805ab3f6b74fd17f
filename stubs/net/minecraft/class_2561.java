// Stand-in for Minecraft's Text, not the game: plain text whose string form is the text.
package net.minecraft;

public final class class_2561 {
    private final String text;

    private class_2561(String text) {
        this.text = text;
    }

    /** of(String) */
    public static class_2561 method_30163(String text) {
        return new class_2561(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
