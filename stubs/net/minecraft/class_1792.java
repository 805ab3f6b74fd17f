// Stand-in for Minecraft's Item, not the game: only the type the mod names.
package net.minecraft;

public class class_1792 {}
