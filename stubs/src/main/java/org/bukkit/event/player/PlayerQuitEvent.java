// Stand-in for Bukkit 1.8.8's org.bukkit.event.player.PlayerQuitEvent (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
    private final Player player;

    public PlayerQuitEvent(Player who) {
        player = who;
    }

    public final Player getPlayer() {
        return player;
    }
}
