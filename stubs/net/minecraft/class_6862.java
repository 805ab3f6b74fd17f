// Stand-in for Minecraft's TagKey, not the game: only the type the mod names.
package net.minecraft;

public class class_6862 {}
