// Stand-in for Minecraft's CustomPayload, not the game.
package net.minecraft;

public interface class_8710 {}
