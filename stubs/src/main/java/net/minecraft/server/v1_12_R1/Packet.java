// Compile-only stand-in for NMS v1_12_R1's Packet: only ActionBar_1_12_R1 uses it, and nothing runs it (see shared/HOST.md §2).
package net.minecraft.server.v1_12_R1;

public interface Packet {
}
