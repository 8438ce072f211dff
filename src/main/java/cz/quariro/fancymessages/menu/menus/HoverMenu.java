/*
 * Opens a 54-slot hover menu that holds only a back button in the top-left slot, and listens for
 * clicks on that button to return the player to the part editor it was built with. The back item
 * is created in createMenu, so the click check compares against the item from the latest drawing.
 */
package cz.quariro.fancymessages.menu.menus;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.menu.Menu;
import cz.quariro.fancymessages.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HoverMenu extends Menu {

    private PartEditor partEditor;

    private ItemStack backitem;

    /**
     * Registers itself as a listener, so onClick receives every inventory click on the server and
     * relies on the title check to pick out its own menu.
     */
    public HoverMenu(Main plugin, PartEditor partEditor) {
        this.plugin = plugin;
        this.partEditor = partEditor;
        this.cache = plugin.getCache();

        plugin.getServer().getPluginManager().registerEvents(this,plugin);
    }

    @Override
    protected String getName() {
        return getMessage("menu-titles.hovereditmenu");
    }

    @Override
    public void createMenu(Player player) {
        Inventory inv = Bukkit.createInventory(null,54, getName());

        backitem = new ItemBuilder("http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477")
                .setName(getMessage("menu-items.back-ward.name"))
                .toItemStack();
        inv.setItem(0,backitem);



        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getInventory().getName().equals(getName()) && e.getCurrentItem() != null) {
            if(e.getCurrentItem().hasItemMeta()) {
                Player player = (Player) e.getWhoClicked();
                ItemStack item = e.getCurrentItem();
                ItemMeta meta = item.getItemMeta();

                // Equal item meta with the stored back item, together with the title match,
                // identifies the button; any left or right click returns to the part editor.
                if(meta.equals(backitem.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                    partEditor.createMenu(player);
                }
            }
        }
    }
}
