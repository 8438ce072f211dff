/*
 * Implements ActionBar on the v1_9_R2 server internals by sending the player a chat packet built
 * from the JSON string.
 */
package cz.quariro.fancymessages.utils.ActionBar;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar_1_9_R2 implements ActionBar {
    @Override
    public void send(Player player, String json) {
        // The component from ChatSerializer.a is wrapped with the byte argument 2, as in the other
        // byte-based classes.
        IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a(json);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(component, (byte) 2));
    }
}
