/*
 * Base for the plugin's chest menus. Subclasses fill the protected fields, override getName with
 * their title and createMenu with their layout. This class cancels clicks in any inventory whose
 * title matches.
 */
package cz.quariro.fancymessages.menu;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.cache.Cache;
import cz.quariro.fancymessages.config.Messages;
import cz.quariro.fancymessages.messages.MessageManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class Menu implements Listener {

    protected Main plugin;
    protected MessageManager messageManager;
    protected Cache cache;

    protected String getMessage(String path) {
        return Messages.messages.getMessage(path);
    }

    public void createMenu(Player player) {
    }

    /**
     * Empty in the base class; subclasses return a title from lang.yml, which is how clicks are
     * tied to a menu.
     */
    protected String getName() {
        return "";
    }

    @EventHandler
    public void onInvClick(InventoryClickEvent e) {
        // Because getName is overridden, a registered subclass instance cancels clicks in its own
        // titled inventory.
        if (e.getInventory().getName().equals(getName())) {
            e.setCancelled(true);
        }
    }

}
