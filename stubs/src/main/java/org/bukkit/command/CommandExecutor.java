// Stand-in for Bukkit 1.8.8's org.bukkit.command.CommandExecutor (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
