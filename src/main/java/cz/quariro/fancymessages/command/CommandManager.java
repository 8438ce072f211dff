/*
 * Routes the fm command, also registered under two aliases, to one of its subcommands. The
 * constructor builds the shared main menu, becomes the command's executor and registers the
 * editor, help and version subcommands. onCommand matches the first argument case-insensitively
 * against them in registration order, checks the matched subcommand's permission and calls its
 * player or console handler.
 */
package cz.quariro.fancymessages.command;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.command.subcommands.SubCmdEditor;
import cz.quariro.fancymessages.command.subcommands.SubCmdHelp;
import cz.quariro.fancymessages.command.subcommands.SubCmdVersion;
import cz.quariro.fancymessages.config.Messages;
import cz.quariro.fancymessages.menu.menus.MainMenu;
import cz.quariro.fancymessages.messages.MessageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {

	private Main plugin;
	private MainMenu mainmenu;

	private MessageManager messageManager;

	private List<SubCommand> commands = new ArrayList<>();

	public CommandManager(Main plugin, MessageManager messageManager) {
		this.plugin = plugin;
		this.messageManager = messageManager;
		this.mainmenu = new MainMenu(plugin, messageManager);

		String[] aliases = {"fancymessages", "fmessages"};

		// getCommand returns null unless fm is declared in the plugin description.
		plugin.getCommand("fm").setExecutor(this);
		plugin.getCommand("fm").setAliases(Arrays.asList(aliases));
		// Must run after mainmenu is assigned, because the editor subcommand receives it.
		registerCommands();
	}

	private String getMessage(String path){
		return Messages.messages.getMessage(path);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Senders that are neither a player nor the console get false, which Bukkit answers with
		// the command's usage text.
		if (!(sender instanceof Player) && !(sender instanceof ConsoleCommandSender)) return false;
		if (args == null || args.length == 0){
			sender.sendMessage(getMessage("messages.use-help"));
			return true;
		}
		// The first match wins, and arguments after the first are ignored.
		for (SubCommand command : commands) {
			if (command.check(args[0])) {
				if (!sender.hasPermission(command.getPermission())){
					sender.sendMessage(getMessage("messages.no-permissions"));
					return true;
				}
				if (sender instanceof Player) {
					command.onExePlayer((Player)sender);
				} else {
					command.onExeConsole((ConsoleCommandSender)sender);
				}
				return true;
			}
		}

		// An unknown subcommand name also returns false, so the usage text is shown.
		return false;
	}
	
	private void registerCommand(SubCommand command) {
		commands.add(command);
	}

	private void registerCommands() {

		registerCommand(new SubCmdEditor(plugin, mainmenu));
		registerCommand(new SubCmdHelp(plugin));
		registerCommand(new SubCmdVersion(plugin));
	}

}
