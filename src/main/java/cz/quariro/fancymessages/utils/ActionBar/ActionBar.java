/*
 * Contract for sending a raw JSON chat string to a player's action bar.
 */
package cz.quariro.fancymessages.utils.ActionBar;

import org.bukkit.entity.Player;

public interface ActionBar {
    public void send(Player player, String json);
}
