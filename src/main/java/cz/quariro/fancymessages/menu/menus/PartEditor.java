/*
 * Shows a six-row editor for the message part a player is working on, read from the plugin cache
 * and written back under the player's used part id. createMenu rebuilds every item on each call
 * and stores them in fields shared by all players. onClick recognises a click by comparing the
 * clicked item's meta with those fields, so createMenu must run before any click can match. A
 * click opens the color, click or hover submenu, asks for text through an anvil input, or resets
 * one aspect of the part and saves it at once.
 */
package cz.quariro.fancymessages.menu.menus;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.menu.Menu;
import cz.quariro.fancymessages.utils.ItemBuilder;
import cz.quariro.fancymessages.utils.fanciful.FancyMessage;
import cz.quariro.fancymessages.utils.fanciful.MessagePart;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PartEditor extends Menu {

    /**
     * The back item reopens this parent menu. The three submenus are built once in the constructor
     * and get this editor as their parent.
     */
    private EditMenu editMenu;
    private ColorMenu colorMenu;
    private ClickMenu clickMenu;
    private HoverMenu hoverMenu;

    private ItemStack backitem;

    /**
     * Rebuilt on every call with the part's text as lore, so its meta, and thus what a click must
     * equal, follows the most recent createMenu call.
     */
    private ItemStack previewitem;

    private ItemStack colorinfo;
    private ItemStack clickinfo;
    private ItemStack hoverinfo;

    /**
     * The three "more" items share one head texture and differ in meta only by display name, so
     * distinct configured names keep their click branches apart.
     */
    private ItemStack colormore;
    private ItemStack clickmore;
    private ItemStack hovermore;

    private ItemStack resetcolor;
    private ItemStack resetclick;
    private ItemStack resethover;

    /**
     * Registering here makes the instance handle clicks as soon as it exists.
     */
    public PartEditor(Main plugin, EditMenu editMenu) {
        this.plugin = plugin;
        this.editMenu = editMenu;
        this.cache = plugin.getCache();
        colorMenu = new ColorMenu(plugin, this);
        clickMenu = new ClickMenu(plugin, this);
        hoverMenu = new HoverMenu(plugin, this);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @Override
    protected String getName() {
        // onClick also uses this configured title to recognise this menu's inventory.
        return getMessage("menu-titles.parteditor");
    }

    @Override
    public void createMenu(Player player) {
        // The 54 slots form six rows of nine. Slots 11, 20 and 29 hold the color, click and hover
        // labels, the slot to the right of each opens its submenu, and slots 15, 24 and 33 reset
        // that aspect. The back item sits at 0 and the preview at 4.
        Inventory inv = Bukkit.createInventory(null, 54, getName());

        // The lore renders only the used part, in the old color-code format, through a throwaway
        // FancyMessage whose latest part is set to it.
        previewitem = new ItemBuilder(Material.EYE_OF_ENDER)
                .setName(getMessage("menu-items.parteditor.infoitem.name"))
                .addLore(new FancyMessage("").setLatest(cache.getUsedPart(player)).toOldMessageFormat(), false)
                .toItemStack();
        inv.setItem(4, previewitem);

        // Label items only; onClick has no branch for them.
        colorinfo = new ItemBuilder("http://textures.minecraft.net/texture/984c50351d64e63965748a761bd282070642915e7b7f8da29a05076f29f8")
                .setName(getMessage("menu-items.parteditor.colorinfo.name"))
                .toItemStack();
        inv.setItem(11, colorinfo);

        clickinfo = new ItemBuilder("http://textures.minecraft.net/texture/abe983ec478024ec6fd046fcdfa4842676939551b47350447c77c13af18e6f")
                .setName(getMessage("menu-items.parteditor.clickinfo.name"))
                .toItemStack();
        inv.setItem(20, clickinfo);

        hoverinfo = new ItemBuilder("http://textures.minecraft.net/texture/31f3462a473549f1469f897f84a8d4119bc71d4a5d852e85c26b588a5c0c72f")
                .setName(getMessage("menu-items.parteditor.hoverinfo.name"))
                .toItemStack();
        inv.setItem(29, hoverinfo);

        colormore = new ItemBuilder("http://textures.minecraft.net/texture/f2f3a2dfce0c3dab7ee10db385e5229f1a39534a8ba2646178e37c4fa93b")
                .setName(getMessage("menu-items.parteditor.colormore.name"))
                .toItemStack();
        inv.setItem(12, colormore);

        clickmore = new ItemBuilder("http://textures.minecraft.net/texture/f2f3a2dfce0c3dab7ee10db385e5229f1a39534a8ba2646178e37c4fa93b")
                .setName(getMessage("menu-items.parteditor.clickmore.name"))
                .toItemStack();
        inv.setItem(21, clickmore);

        hovermore = new ItemBuilder("http://textures.minecraft.net/texture/f2f3a2dfce0c3dab7ee10db385e5229f1a39534a8ba2646178e37c4fa93b")
                .setName(getMessage("menu-items.parteditor.hovermore.name"))
                .toItemStack();
        inv.setItem(30, hovermore);

        resetcolor = new ItemBuilder(Material.BARRIER)
                .setName(getMessage("menu-items.parteditor.resetcolor.name"))
                .toItemStack();
        inv.setItem(15, resetcolor);

        resetclick = new ItemBuilder(Material.BARRIER)
                .setName(getMessage("menu-items.parteditor.resetclick.name"))
                .toItemStack();
        inv.setItem(24, resetclick);

        resethover = new ItemBuilder(Material.BARRIER)
                .setName(getMessage("menu-items.parteditor.resethover.name"))
                .toItemStack();
        inv.setItem(33, resethover);

        backitem = new ItemBuilder("http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477")
                .setName(getMessage("menu-items.back-ward.name"))
                .toItemStack();
        inv.setItem(0, backitem);

        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Ignores clicks in other inventories and on empty slots or items without meta.
        if (e.getInventory().getName().equals(getName()) && e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()) {
            Player player = (Player) e.getWhoClicked();
            ItemStack item = e.getCurrentItem();
            ItemMeta meta = item.getItemMeta();
            // Fetched once per click; the branches below edit this object in place and then store
            // it back under the same id.
            MessagePart messagePart = cache.getUsedPart(player);
            // Only the hover branch uses this builder.
            FancyMessage fancyMessage = new FancyMessage();

            // Each branch is an independent if that accepts a left or right click, so a click
            // whose meta matched several items would run all of them.
            if (meta.equals(backitem.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                editMenu.createMenu(player);
            }

            if (meta.equals(previewitem.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                // The anvil reply becomes the part's text; the callback saves it and reopens this
                // editor so the preview shows the new text.
                new AnvilGUI(plugin, player, "Text...", (p, reply) -> {
                    // a new part's "Empty" placeholder takes the plain look; any other part keeps its own
                    MessagePart part = "Empty".equals(messagePart.text) ? new FancyMessage(reply).latest() : messagePart;
                    part.text = reply;
                    cache.updatePart(player, cache.getUsedPartId(player), part);
                    createMenu(p);
                    return "Incorrect.";
                });
            }

            if (meta.equals(colormore.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                colorMenu.createMenu(player);
            }

            // Resets to white with no styles and saves at once, without reopening the menu.
            if (meta.equals(resetcolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                messagePart.color = ChatColor.WHITE;
                messagePart.styles.clear();
                cache.updatePart(player, cache.getUsedPartId(player), messagePart);
            }

            if (meta.equals(clickmore.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                clickMenu.createMenu(player);
            }

            // Nulling both the action name and its data removes the click action.
            if (meta.equals(resetclick.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                messagePart.clickActionData = null;
                messagePart.clickActionName = null;
                cache.updatePart(player, cache.getUsedPartId(player), messagePart);
            }

            if (meta.equals(hovermore.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                // Rebinds the builder to the part captured at click time, applies the reply as
                // tooltip text and takes the changed part back out to store it.
                new AnvilGUI(plugin, player, "Text...", (p, reply) -> {
                    MessagePart part = fancyMessage.clear().setLatest(messagePart).tooltip(reply).latest();
                    cache.updatePart(player, cache.getUsedPartId(player), part);
                    createMenu(p);
                    return "Incorrect.";
                });
            }

            if (meta.equals(resethover.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                // Same pattern as the click reset, applied to the hover action.
                messagePart.hoverActionData = null;
                messagePart.hoverActionName = null;
                cache.updatePart(player, cache.getUsedPartId(player), messagePart);
            }
        }
    }
}
