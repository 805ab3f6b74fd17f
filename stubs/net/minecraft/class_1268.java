// Stand-in for Minecraft's Hand, not the game: only the type the mod names.
package net.minecraft;

public class class_1268 {}
