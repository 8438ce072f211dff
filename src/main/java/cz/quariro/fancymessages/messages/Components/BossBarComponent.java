/*
 * Shows the message's text as a boss bar to each eligible online player and schedules its removal
 * after a set number of seconds. For each player, existing bars are removed before the new bar is
 * created, and a delayed task later clears the bars again. A null permission means every player
 * gets the bar.
 */
package cz.quariro.fancymessages.messages.Components;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.messages.Component;
import cz.quariro.fancymessages.messages.Message;
import cz.quariro.fancymessages.utils.BossBar;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class BossBarComponent extends Component implements Listener {
    private BossBar bossBar;
    /**
     * Seconds the bar stays visible; runAutoRemove converts this to server ticks.
     */
    private int stay;

    public BossBarComponent(Main plugin, Message message) {
        this.message = message;
        this.plugin = plugin;
        this.permission = message.getPermission();
        this.bossBar = plugin.getBossBar();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public Component setStay(int stay) {
        this.stay = stay;
        return this;
    }

    public int getStay() {
        return stay;
    }

    @Override
    public void send() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (permission != null) {
                if (player.hasPermission(permission)) {
                    // '&' colour codes in the text are translated to section-sign codes before the
                    // bar is built.
                    bossBar.removeBar(player).createBossBar(player, ChatColor.translateAlternateColorCodes('&', jsonString));
                    runAutoRemove(player);
                }
            } else {
                bossBar.removeBar(player).createBossBar(player, ChatColor.translateAlternateColorCodes('&', jsonString));
                runAutoRemove(player);
            }
        }
    }

    public void runAutoRemove(Player player) {
        // The scheduler runs at 20 ticks per second, so a stay of 5 schedules removal 100 ticks
        // later. A stay of 0 clears all of the player's bars on the next tick.
        new BukkitRunnable() {
            @Override
            public void run() {
                bossBar.removeBar(player);
            }
        }.runTaskLater(plugin, stay * 20);
    }
}
