/*
 * Subcommand version reports a fixed version string, with colored text for players and the
 * plugin's conprefix for the console.
 */
package cz.quariro.fancymessages.command.subcommands;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.command.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class SubCmdVersion extends SubCommand {

    public SubCmdVersion(Main plugin) {
        super(plugin, "version", "fancymessages.command.version");
    }

    @Override
    public void onExePlayer(Player player) {
        // translateAlternateColorCodes turns each ampersand code into a section-sign color code
        // before sending.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&0[&6FancyMessages&0] &5Version SNAPSHOT 1.0"));
    }

    @Override
    public void onExeConsole(ConsoleCommandSender consoleCommandSender) {
        consoleCommandSender.sendMessage(plugin.conprefix + "Version SNAPSHOT 1.0");
    }
}
