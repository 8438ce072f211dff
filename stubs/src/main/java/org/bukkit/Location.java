// Stand-in for Bukkit 1.8.8's org.bukkit.Location: the host has no world, so it holds nothing (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit;

public class Location {
}
