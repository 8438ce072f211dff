// Stand-in for NMS v1_8_R3's Packet (plain host for FancyMessages; see shared/HOST.md).
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
