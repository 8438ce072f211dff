/*
 * Builds a 54-slot menu for editing the click action of the message part the player is editing,
 * and handles clicks in it. The part comes from the cache through getUsedPart, and the info item
 * shows its action name and data. Three items open an anvil prompt that sets the action to
 * run_command, suggest_command or open_url, with the typed text as the data. Three barrier items
 * clear both fields, and the back item returns to PartEditor. Clicked items are found by comparing
 * their meta to the fields filled by the last createMenu call.
 */
package cz.quariro.fancymessages.menu.menus;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.menu.Menu;
import cz.quariro.fancymessages.utils.ItemBuilder;
import cz.quariro.fancymessages.utils.fanciful.MessagePart;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ClickMenu extends Menu {

    private PartEditor partEditor;

    private ItemStack backitem;
    private ItemStack infoitem;
    private ItemStack runcommand;
    private ItemStack openweb;
    private ItemStack insert;

    private ItemStack resetcommand;
    private ItemStack resetweb;
    private ItemStack resetinsert;

    /**
     * Each instance registers itself as a listener, so every constructed instance handles clicks
     * on this menu's title.
     */
    public ClickMenu(Main plugin, PartEditor partEditor) {
        this.plugin = plugin;
        this.partEditor = partEditor;
        cache = plugin.getCache();
        this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
    }

    protected String getName() {
        return getMessage("menu-titles.clickeditmenu");
    }

    @Override
    public void createMenu(Player player) {
        // 54 slots make six rows. The action buttons sit at 20, 22 and 24 in the third row, and
        // each reset barrier is one row below its button (20+9=29, 22+9=31, 24+9=33).
        Inventory inv = Bukkit.createInventory(null, 54, getName());

        backitem = new ItemBuilder(
                "http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477")
                .setName(getMessage("menu-items.back-ward.name"))
                .toItemStack();
        inv.setItem(0, backitem);

        // Each lore line falls back to a fixed placeholder text when its field is null, which is
        // the state after any reset.
        infoitem = new ItemBuilder(Material.EYE_OF_ENDER)
                .setName(getMessage("menu-items.clickeditor.infoitem.name"))
                .addLore(cache.getUsedPart(player).clickActionName == null ? "Nezadano"
                        : cache.getUsedPart(player).clickActionName)
                .addLore(cache.getUsedPart(player).clickActionData == null ? "Nezadano"
                        : cache.getUsedPart(player).clickActionData)
                .toItemStack();
        inv.setItem(4, infoitem);

        runcommand = new ItemBuilder(
                "http://textures.minecraft.net/texture/abe983ec478024ec6fd046fcdfa4842676939551b47350447c77c13af18e6f")
                .setName(getMessage("menu-items.clickeditor.commandinfo.name"))
                .toItemStack();
        inv.setItem(20, runcommand);

        insert = new ItemBuilder(
                "http://textures.minecraft.net/texture/46178ad51fd52b19d0a3888710bd92068e933252aac6b13c76e7e6ea5d3226")
                .setName(getMessage("menu-items.clickeditor.insertinfo.name"))
                .toItemStack();
        inv.setItem(22, insert);

        openweb = new ItemBuilder(
                "http://textures.minecraft.net/texture/269ad1a88ed2b074e1303a129f94e4b710cf3e5b4d995163567f68719c3d9792")
                .setName(getMessage("menu-items.clickeditor.webinfo.name"))
                .toItemStack();
        inv.setItem(24, openweb);

        // The three reset items share Material.BARRIER and differ only in display name, which is
        // what lets onClick tell them apart.
        resetcommand = new ItemBuilder(Material.BARRIER)
                .setName(getMessage("menu-items.clickeditor.resetcommand.name"))
                .toItemStack();
        inv.setItem(29, resetcommand);

        resetinsert = new ItemBuilder(Material.BARRIER)
                .setName(getMessage("menu-items.clickeditor.resetinsert.name"))
                .toItemStack();
        inv.setItem(31, resetinsert);

        resetweb = new ItemBuilder(Material.BARRIER)
                .setName(getMessage("menu-items.clickeditor.resetweb.name"))
                .toItemStack();
        inv.setItem(33, resetweb);

        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getInventory().getName().equals(getName())) {
            if (e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()) {
                Player player = (Player) e.getWhoClicked();
                ItemStack item = e.getCurrentItem();

                ItemMeta meta = item.getItemMeta();
                // Fetched once before the branches, so the anvil callbacks and the reset branches
                // below all change this one object.
                MessagePart messagePart = cache.getUsedPart(player);

                if (meta.equals(backitem.getItemMeta())) {
                    // Only left and right clicks act; other click types, such as middle clicks, do
                    // nothing.
                    if (e.isLeftClick() || e.isRightClick()) {
                        partEditor.createMenu(player);
                    }
                }

                if (meta.equals(runcommand.getItemMeta())) {
                    if (e.isLeftClick() || e.isRightClick()) {
                        // The callback runs later, when the player submits text: it sets the
                        // action name and data on the part and reopens this menu.
                        new AnvilGUI(plugin, player, "Text...", (p, reply) -> {
                            messagePart.clickActionName = "run_command";
                            messagePart.clickActionData = reply;
                            createMenu(player);
                            return "Incorrect.";
                        });
                        // This runs as soon as the anvil opens, before any reply. It stores the
                        // part object under the id of the part currently in use.
                        cache.updatePart(player, cache.getUsedPartId(player), messagePart);
                    }
                }

                if (meta.equals(insert.getItemMeta())) {
                    if (e.isLeftClick() || e.isRightClick()) {
                        new AnvilGUI(plugin, player, "Text...", (p, reply) -> {
                            // suggest_command places the typed text in the player's chat box
                            // instead of running it.
                            messagePart.clickActionName = "suggest_command";
                            messagePart.clickActionData = reply;
                            createMenu(player);
                            return "Incorrect.";
                        });
                        cache.updatePart(player, cache.getUsedPartId(player), messagePart);
                    }
                }

                if (meta.equals(openweb.getItemMeta())) {
                    if (e.isLeftClick() || e.isRightClick()) {
                        new AnvilGUI(plugin, player, "Text...", (p, reply) -> {
                            // The typed text becomes the link target, with no URL check made here.
                            messagePart.clickActionName = "open_url";
                            messagePart.clickActionData = reply;
                            createMenu(player);
                            return "Incorrect.";
                        });
                        cache.updatePart(player, cache.getUsedPartId(player), messagePart);
                    }
                }

                // Every reset branch clears both fields whatever action was set, so any of the
                // three barriers removes the click action. The info item reflects this only when
                // createMenu next runs.
                if (meta.equals(resetcommand.getItemMeta())) {
                    if (e.isLeftClick() || e.isRightClick()) {
                        messagePart.clickActionName = null;
                        messagePart.clickActionData = null;
                    }
                }

                // Same effect as the other reset branches; only the matched item differs.
                if (meta.equals(resetweb.getItemMeta())) {
                    if (e.isLeftClick() || e.isRightClick()) {
                        messagePart.clickActionName = null;
                        messagePart.clickActionData = null;
                    }
                }

                // Same effect again, matched on the reset-insert item's display name.
                if (meta.equals(resetinsert.getItemMeta())) {
                    if (e.isLeftClick() || e.isRightClick()) {
                        messagePart.clickActionName = null;
                        messagePart.clickActionData = null;
                    }
                }
            }
        }
    }
}
