// Compile-only stand-in for NMS v1_12_R1's PacketPlayOutChat: only ActionBar_1_12_R1 uses it, and nothing runs it (see shared/HOST.md §2).
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutChat implements Packet {
    public PacketPlayOutChat(IChatBaseComponent component, ChatMessageType type) {
        throw new UnsupportedOperationException("compile-only stand-in");
    }
}
