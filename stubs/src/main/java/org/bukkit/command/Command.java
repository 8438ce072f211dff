// Stand-in for Bukkit 1.8.8's org.bukkit.command.Command (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private String usageMessage = "";
    private List<String> aliases = new ArrayList<>();

    /**
     * Usage stays empty until set, while Bukkit's one-argument constructor sets it to "/" plus the
     * name.
     */
    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        usageMessage = usage == null ? "" : usage;
        return this;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }
}
