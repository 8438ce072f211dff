/*
 * Sends the message's text as an action bar to each online player, or only to players holding the
 * message's permission when one is set. It wraps jsonString in a single JSON text object and
 * passes it to the plugin's ActionBar implementation.
 */
package cz.quariro.fancymessages.messages.Components;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.messages.Component;
import cz.quariro.fancymessages.messages.Message;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionBarComponent extends Component {
    private ActionBar actionBar;

    public ActionBarComponent(Main plugin, Message message) {
        this.message = message;
        this.plugin = plugin;
        this.permission = message.getPermission();
        this.actionBar = plugin.getActionBar();
    }

    @Override
    public void send() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (permission != null) {
                if (player.hasPermission(permission)) {
                    // For example, a jsonString of Hi is sent as {"text":"Hi"}.
                    actionBar.send(player, "{\"text\":\"" + jsonString + "\"}");
                }
            } else {
                actionBar.send(player, "{\"text\":\"" + jsonString + "\"}");
            }
        }
    }
}
