// Stand-in for Bukkit 1.8.8's org.bukkit.event.Listener (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.event;

public interface Listener {
}
