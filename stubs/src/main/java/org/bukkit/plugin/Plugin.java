// Stand-in for Bukkit 1.8.8's org.bukkit.plugin.Plugin (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    Server getServer();
}
