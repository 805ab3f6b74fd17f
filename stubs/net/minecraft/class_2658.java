// Stand-in for Minecraft's CustomPayloadS2CPacket, not the game.
package net.minecraft;

public record class_2658(class_8710 comp_1646) {}
