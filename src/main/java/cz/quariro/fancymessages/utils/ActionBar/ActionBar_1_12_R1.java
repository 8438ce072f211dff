/*
 * Implements ActionBar on the v1_12_R1 server internals by sending the player a chat packet built
 * from the JSON string.
 */
package cz.quariro.fancymessages.utils.ActionBar;

import net.minecraft.server.v1_12_R1.ChatMessageType;
import net.minecraft.server.v1_12_R1.IChatBaseComponent;
import net.minecraft.server.v1_12_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar_1_12_R1 implements ActionBar {
    @Override
    public void send(Player player, String json) {
        // This revision's PacketPlayOutChat takes ChatMessageType.GAME_INFO, where the v1_8 to
        // v1_11 classes pass a byte instead.
        IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a(json);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(component, ChatMessageType.GAME_INFO));
    }
}
