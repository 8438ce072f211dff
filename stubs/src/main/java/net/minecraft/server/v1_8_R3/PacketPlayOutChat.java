// Stand-in for NMS v1_8_R3's PacketPlayOutChat: type 2 is the action bar (plain host for FancyMessages; see shared/HOST.md).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {
    final IChatBaseComponent component;
    final byte type;

    public PacketPlayOutChat(IChatBaseComponent component, byte type) {
        this.component = component;
        this.type = type;
    }
}
