/*
 * Thin wrapper over BossBarAPI whose methods return this. A caller can therefore chain
 * removeBar(player).createBossBar(player, text) to replace whatever bars the player currently has.
 */
package cz.quariro.fancymessages.utils;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.inventivetalent.bossbar.BossBarAPI;

public class BossBar {
    private boolean is1_9 = BossBarAPI.is1_9;

    public BossBar() {

    }

    public BossBar createBossBar(Player player, String text) {
        // Every bar is purple, in progress style and fully filled.
        BossBarAPI.addBar(
                player,
                new TextComponent(text),
                BossBarAPI.Color.PURPLE,
                BossBarAPI.Style.PROGRESS,
                1.0f, //filled percent
                null);
        return this;
    }

    public BossBar removeBar(Player player) {
        BossBarAPI.removeAllBars(player);
        return this;
    }
}
