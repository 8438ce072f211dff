/*
 * Subcommand help: players get a colored chat panel with clickable command entries, and the
 * console gets a plain text version.
 */
package cz.quariro.fancymessages.command.subcommands;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.command.SubCommand;
import cz.quariro.fancymessages.utils.fanciful.FancyMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class SubCmdHelp extends SubCommand {

    public SubCmdHelp(Main plugin) {
        super(plugin, "help", "fancymessages.command.help");
    }

    @Override
    public void onExePlayer(Player player) {
        // Each then() starts a new part, and the color, style, command and tooltip calls after it
        // apply to that part, so the two command entries run /fm editor or /fm version when
        // clicked. Newlines are embedded in part text to break the lines.
        FancyMessage message = new FancyMessage("==================").color(ChatColor.BLACK)
                .then("[").color(ChatColor.BLACK).style(ChatColor.BOLD).then("FancyMessages").color(ChatColor.GOLD).style(ChatColor.BOLD).then("]").color(ChatColor.BLACK).style(ChatColor.BOLD)
                .then("==================\n").color(ChatColor.BLACK).then("  /fm editor").command("/fm editor").tooltip("Click to run command").style(ChatColor.BOLD)
                .color(ChatColor.DARK_AQUA).then(" -> open editor\n").color(ChatColor.GRAY).then("  /fm version").command("/fm version").tooltip("Click to run command").style(ChatColor.BOLD).color(ChatColor.DARK_AQUA).then(" -> show plugin version\n").color(ChatColor.GRAY)
                .then("=====================================================").color(ChatColor.BLACK);
        message.send(player);
    }

    @Override
    public void onExeConsole(ConsoleCommandSender consoleCommandSender) {
        // The console text begins with the plugin's conprefix and lists only the version command.
        consoleCommandSender.sendMessage(plugin.conprefix + "\n" +
                "===================[FancyMessages]===================" + " /fm version -> show plugin version" + "\n" +
                "======================================================");
    }
}
