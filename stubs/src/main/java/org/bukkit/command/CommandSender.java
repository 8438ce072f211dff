// Stand-in for Bukkit 1.8.8's org.bukkit.command.CommandSender (hasPermission comes from Permissible there) (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
