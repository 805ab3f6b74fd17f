// Stand-in for Minecraft's ClientPlayNetworkHandler, not the game: only the type the mod names.
package net.minecraft;

public class class_634 extends class_8673 {}
