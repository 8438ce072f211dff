// Stand-in for Bukkit 1.8.8's org.bukkit.command.ConsoleCommandSender (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
