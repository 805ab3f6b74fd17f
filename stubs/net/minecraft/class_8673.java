// Stand-in for Minecraft's ClientCommonNetworkHandler, not the game: only the type the mod names.
package net.minecraft;

public class class_8673 {}
