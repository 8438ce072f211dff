// Stand-in for Bukkit 1.8.8's org.bukkit.command.PluginCommand (its constructor is public here, for the stand-in's JavaPlugin, and keeps no owner) (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    // As Bukkit's: when the executor says false, the sender gets the usage, <command> being the label
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // No permission check here, unlike Bukkit's, which tests it first.
        boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        if (!success && getUsage().length() > 0) {
            for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
