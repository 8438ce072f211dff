/*
 * Implements ActionBar on the v1_8_R1 server internals by sending the player a chat packet built
 * from the JSON string.
 */
package cz.quariro.fancymessages.utils.ActionBar;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;
import net.minecraft.server.v1_8_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar_1_8_R1 implements ActionBar {
    @Override
    public void send(Player player, String json) {
        // Here ChatSerializer is a class of its own in the package, not nested in
        // IChatBaseComponent; the packet takes the byte argument 2.
        IChatBaseComponent component = ChatSerializer.a(json);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(component, (byte) 2));
    }
}
