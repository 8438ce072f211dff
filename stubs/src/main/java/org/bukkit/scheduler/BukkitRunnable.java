// Stand-in for Bukkit 1.8.8's org.bukkit.scheduler.BukkitRunnable: runs on the stand-in server's clock (runTaskLater returns nothing here) (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.scheduler;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLater(Plugin plugin, long delay) {
        ((CraftServer) plugin.getServer()).schedule(this, delay);
    }
}
