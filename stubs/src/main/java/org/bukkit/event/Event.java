// Stand-in for Bukkit 1.8.8's org.bukkit.event.Event (no HandlerList: the stand-in PluginManager keeps the handlers) (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.event;

public abstract class Event {
}
