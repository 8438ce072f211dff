/*
 * Base for a subcommand: holds its name and permission and matches a typed name
 * case-insensitively. By default a player call does nothing and the console is told the command is
 * player-only.
 */
package cz.quariro.fancymessages.command;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.config.Messages;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class SubCommand {

	protected Main plugin;
	protected String cmd;
	protected String permission;
	
	public SubCommand(Main plugin, String cmd, String permission) {
		this.plugin = plugin;
		this.cmd = cmd;
		this.permission = permission;
	}
	
	protected String getMessage(String path){
		return Messages.messages.getMessage(path);
	}


	public String getPermission() {
		return permission;
	}

	public boolean check(String cmd){
		return this.cmd.equalsIgnoreCase(cmd);
	}

	public void onExePlayer(Player player) {
	}

	/**
	 * Subclasses that accept the console override this; otherwise the only-player-cmd message is
	 * sent.
	 */
	public void onExeConsole(ConsoleCommandSender consoleCommandSender) {
		denied(consoleCommandSender);
	}

	protected void denied(CommandSender commandSender) {
		commandSender.sendMessage(getMessage("messages.only-player-cmd"));
	}

}
