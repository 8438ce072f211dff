/*
 * Delivers the chat part of a message. The stored JSON is deserialized into a FancyMessage, which
 * is then sent to every online player, or only to players with the message's permission when one
 * is set.
 */
package cz.quariro.fancymessages.messages.Components;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.messages.Component;
import cz.quariro.fancymessages.messages.Message;
import cz.quariro.fancymessages.utils.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ChatComponent extends Component {
    private String tag;

    public ChatComponent(Main plugin, Message message) {
        this.message = message;
        this.plugin = plugin;
        this.permission = message.getPermission();
        this.tag = message.getTag();
    }

    @Override
    public void send() {
        // Deserializing before the loop builds the message once per broadcast instead of once per
        // player.
        FancyMessage message = FancyMessage.deserialize(jsonString);
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (permission != null) {
                if (player.hasPermission(permission)) {
                    message.send(player);
                }
            } else {
                message.send(player);
            }
        }
    }
}
