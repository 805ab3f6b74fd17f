// Stand-in for Minecraft's ExplosionS2CPacket, not the game: only the type the mod names.
package net.minecraft;

public class class_2664 {}
