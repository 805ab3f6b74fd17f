// Stand-in for Minecraft's ClientPlayerInteractionManager, not the game: only the type the mod names.
package net.minecraft;

public class class_636 {}
