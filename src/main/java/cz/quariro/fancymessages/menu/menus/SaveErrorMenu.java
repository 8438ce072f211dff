/*
 * Shows a player the errors and warnings the cache holds for them. It offers a way back to the
 * edit menu and, only when there are no errors, a skip button. Clicking skip runs the validator
 * again for the player, with true as its second argument. As in the other menus, item fields are
 * rebuilt in createMenu and matched by meta in onClick.
 */
package cz.quariro.fancymessages.menu.menus;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.menu.Menu;
import cz.quariro.fancymessages.messages.Validator;
import cz.quariro.fancymessages.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SaveErrorMenu extends Menu {

    /**
     * The back item returns to this menu; the skip item reruns this validator.
     */
    private EditMenu editMenu;
    private Validator validator;

    private ItemStack backitem;

    private ItemStack infoitem;
    private ItemStack skipitem;
    private ItemStack cantskip;

    public SaveErrorMenu(Main plugin, EditMenu editMenu, Validator validator) {
        this.plugin = plugin;
        this.editMenu = editMenu;
        this.validator = validator;
        this.cache = plugin.getCache();

        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @Override
    protected String getName() {
        return getMessage("menu-titles.saveerrormenu");
    }

    @Override
    public void createMenu(Player player) {
        // Three rows: back at slot 12, the info item at 13 and the skip slot at 14.
        Inventory inv = Bukkit.createInventory(null, 27, getName());

        backitem = new ItemBuilder("http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477")
                .setName(getMessage("menu-items.back-ward.name"))
                .toItemStack();
        inv.setItem(12, backitem);

        // Kept as a builder so error and warning lines can be added before it becomes an item.
        ItemBuilder infoitembuilder = new ItemBuilder("http://textures.minecraft.net/texture/a864505d45ef48c57a53f3dfea770d44f112e46baa5a5d9324d2bb4db88")
                .setName(getMessage("menu-items.errorsmenu.infoitem.name"));

        // With any error, a header and one lore line per error are added, and slot 14 gets the
        // variant that cannot be used; no click branch handles that variant.
        if (!cache.getErrors(player).isEmpty()) {
            infoitembuilder.addLore(getMessage("menu-items.errorsmenu.infoitem.errors"));
            for (String error : cache.getErrors(player)) {
                infoitembuilder.addLore(error);
            }

            cantskip = new ItemBuilder("http://textures.minecraft.net/texture/956a3618459e43b287b22b7e235ec699594546c6fcd6dc84bfca4cf30ab9311")
                    .setName(getMessage("menu-items.errorsmenu.skipitem.name"))
                    .addLore(getMessage("menu-items.errorsmenu.skipitem.cant"))
                    .toItemStack();
            inv.setItem(14, cantskip);
        }

        // Warnings follow the errors in the lore under their own header, and they do not block
        // skipping.
        if (!cache.getWarnings(player).isEmpty()) {
            infoitembuilder.addLore(getMessage("menu-items.errorsmenu.infoitem.warnings"));
            for (String warning : cache.getWarnings(player)) {
                infoitembuilder.addLore(warning);
            }
        }

        // Built even when it is not placed, so the field is never null when onClick compares
        // against it.
        skipitem = new ItemBuilder("http://textures.minecraft.net/texture/f2f3a2dfce0c3dab7ee10db385e5229f1a39534a8ba2646178e37c4fa93b")
                .setName(getMessage("menu-items.errorsmenu.skipitem.name"))
                .addLore(getMessage("menu-items.errorsmenu.skipitem.lore"))
                .toItemStack();

        // Example: one warning and no errors puts skipitem at 14, while one error with any
        // warnings leaves the cantskip item there.
        if (cache.getErrors(player).isEmpty()) {
            inv.setItem(14, skipitem);
        }

        infoitem = infoitembuilder.toItemStack();
        inv.setItem(13, infoitem);

        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Requires a title match and a non-null item with meta before any comparison.
        if (e.getInventory().getName().equals(getName()) && e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()) {
            Player player = (Player) e.getWhoClicked();
            ItemStack item = e.getCurrentItem();
            ItemMeta meta = item.getItemMeta();

            if (meta.equals(backitem.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                editMenu.createMenu(player);
            }

            if (meta.equals(skipitem.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                validator.run(player, true);
            }
        }
    }

}
