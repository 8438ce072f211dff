// Replacement for the BossBarAPI plugin's org.inventivetalent.bossbar.BossBarAPI, written from FancyMessages' calls: shows bars as "[NAME] bossbar: TEXT" (plain host for FancyMessages; see shared/HOST.md).
package org.inventivetalent.bossbar;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class BossBarAPI {
    // Whether the server is 1.9 or later, read from its version (v1_8_R3 here)
    public static boolean is1_9 = Integer.parseInt(Bukkit.getServer().getClass().getPackage().getName().split("_")[1]) >= 9;
    private static final Set<Player> withBar = Collections.newSetFromMap(new WeakHashMap<>());

    public static void addBar(Player player, BaseComponent message, Color color, Style style, float progress, Property... properties) {
        withBar.add(player);
        ((CraftPlayer) player).print("bossbar: " + message.toLegacyText());
    }

    public static void removeAllBars(Player player) {
        if (withBar.remove(player)) {
            ((CraftPlayer) player).print("bossbar removed");
        }
    }

    public enum Color {
        PURPLE
    }

    public enum Style {
        PROGRESS
    }

    public enum Property {
    }
}
