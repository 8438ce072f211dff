/*
 * Subcommand editor, gated by its own permission, opens the shared main menu for the player; from
 * the console it falls back to the base refusal.
 */
package cz.quariro.fancymessages.command.subcommands;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.command.SubCommand;
import cz.quariro.fancymessages.menu.menus.MainMenu;

import org.bukkit.entity.Player;

public class SubCmdEditor extends SubCommand {

	private MainMenu mainMenu;
	
	public SubCmdEditor(Main plugin, MainMenu mainMenu) {
		super(plugin, "editor", "fancymessages.command.editor");
		this.mainMenu = mainMenu;
	}
	
	@Override
	public void onExePlayer(Player player) {
		mainMenu.createMenu(player);
	}

}
