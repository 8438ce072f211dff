// Stand-in for NMS v1_8_R3's PlayerConnection: shows chat packets as the player's chat or action bar (plain host for FancyMessages; see shared/HOST.md).
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {
    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        // Packets of any other type are dropped here, unlike NMS, which sends every packet to the
        // client.
        if (packet instanceof PacketPlayOutChat) {
            PacketPlayOutChat chat = (PacketPlayOutChat) packet;
            player.print((chat.type == 2 ? "actionbar: " : "") + chat.component.legacyText());
        }
    }
}
