// Stand-in for Minecraft's UnknownCustomPayload, not the game.
package net.minecraft;

public record class_8711(class_2960 comp_1678) implements class_8710 {}
