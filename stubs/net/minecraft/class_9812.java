// Stand-in for Minecraft's DisconnectionInfo, not the game: only the type the mod names.
package net.minecraft;

public class class_9812 {}
