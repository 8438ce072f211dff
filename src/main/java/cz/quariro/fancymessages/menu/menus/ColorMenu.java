/*
 * Builds and handles a 45-slot chest menu in which a player picks a chat colour and toggles
 * formatting styles for the message part that the shared cache returns for that player. createMenu
 * builds every button, stores it in a field and opens the inventory. onClick is a Bukkit listener:
 * it recognises the menu by title and compares the clicked item's metadata with those stored
 * buttons. Colour buttons overwrite MessagePart.color, and style buttons add or remove a ChatColor
 * in MessagePart.styles. The back button hands control back to the PartEditor menu that was given
 * to the constructor.
 */
package cz.quariro.fancymessages.menu.menus;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.menu.Menu;
import cz.quariro.fancymessages.utils.ItemBuilder;
import cz.quariro.fancymessages.utils.fanciful.MessagePart;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ColorMenu extends Menu {

    /**
     * The parent menu that the back button reopens; it is fixed for the life of this menu.
     */
    private PartEditor partEditor;

    /**
     * The ItemStack fields hold the buttons from the most recent createMenu call. onClick matches
     * clicks against them, so they are shared by every player using this instance and are replaced
     * whenever any player opens the menu.
     */
    private ItemStack backitem;

    private ItemStack blackcolor;
    private ItemStack darkgreycolor;
    private ItemStack lightgreycolor;
    private ItemStack darkbluecolor;
    private ItemStack lightbluecolor;
    private ItemStack darkgreencolor;
    private ItemStack lightgreencolor;
    private ItemStack darkaquacolor;
    private ItemStack lightaquacolor;
    private ItemStack redcolor;
    private ItemStack pinkcolor;
    private ItemStack purplecolor;
    private ItemStack magentacolor;
    private ItemStack orangecolor;
    private ItemStack yellowcolor;
    private ItemStack whitecolor;

    /**
     * Style buttons toggle one formatting code in the part's style list, while the colour buttons
     * above replace a single value.
     */
    private ItemStack bold;
    private ItemStack underline;
    private ItemStack magic;
    private ItemStack strike;
    private ItemStack italic;

    /**
     * Registers this object as a Bukkit listener at construction, so from then on onClick sees
     * every inventory click on the server and filters by title. Each new ColorMenu registers
     * another handler.
     */
    public ColorMenu(Main plugin, PartEditor partEditor) {
        this.plugin = plugin;
        this.partEditor = partEditor;
        this.cache = plugin.getCache();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * The localised title is also the menu's identity: onClick accepts an inventory only when its
     * name equals this value.
     */
    @Override
    public String getName() {
        return getMessage("menu-titles.coloreditor");
    }

    @Override
    public void createMenu(Player player) {
        // 45 slots make five rows of nine (slots 0 to 44). Row 0 holds back and two colours, rows
        // 1 and 2 hold the other colours, and row 3 holds the style heads. For example, slot 29 is
        // row 29/9 = 3, column 29%9 = 2.
        Inventory inv = Bukkit.createInventory(null, 45, getName());

        // Head buttons are built from texture URLs. Buttons are matched by their whole ItemMeta,
        // so the display name from the message key is part of what identifies each one.
        backitem = new ItemBuilder("http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477").setName(getMessage("menu-items.back-ward.name")).toItemStack();
        inv.setItem(0, backitem);

        // Wool buttons differ only by the data byte passed with the material and by their name.
        // The statements are not in slot order: orange goes to slot 16 after light green is put in
        // 21.
        whitecolor = new ItemBuilder(Material.WOOL, (byte) 0).setName(getMessage("menu-items.coloreditor.white.name")).toItemStack();
        inv.setItem(5, whitecolor);

        blackcolor = new ItemBuilder(Material.WOOL, (byte) 15).setName(getMessage("menu-items.coloreditor.black.name")).toItemStack();
        inv.setItem(3, blackcolor);

        darkgreycolor = new ItemBuilder(Material.WOOL, (byte) 7).setName(getMessage("menu-items.coloreditor.darkgrey.name")).toItemStack();
        inv.setItem(10, darkgreycolor);

        lightgreycolor = new ItemBuilder(Material.WOOL, (byte) 8).setName(getMessage("menu-items.coloreditor.lightgrey.name")).toItemStack();
        inv.setItem(11, lightgreycolor);

        darkbluecolor = new ItemBuilder(Material.WOOL, (byte) 11).setName(getMessage("menu-items.coloreditor.darkblue.name")).toItemStack();
        inv.setItem(12, darkbluecolor);

        lightbluecolor = new ItemBuilder(Material.WOOL, (byte) 3).setName(getMessage("menu-items.coloreditor.lightblue.name")).toItemStack();
        inv.setItem(13, lightbluecolor);

        darkaquacolor = new ItemBuilder(Material.WOOL, (byte) 9).setName(getMessage("menu-items.coloreditor.darkaqua.name")).toItemStack();
        inv.setItem(14, darkaquacolor);

        lightaquacolor = new ItemBuilder(Material.WOOL, (byte) 3).setName(getMessage("menu-items.coloreditor.lightaqua.name")).toItemStack();
        inv.setItem(15, lightaquacolor);

        darkgreencolor = new ItemBuilder(Material.WOOL, (byte) 13).setName(getMessage("menu-items.coloreditor.darkgreen.name")).toItemStack();
        inv.setItem(20, darkgreencolor);

        lightgreencolor = new ItemBuilder(Material.WOOL, (byte) 5).setName(getMessage("menu-items.coloreditor.lightgreen.name")).toItemStack();
        inv.setItem(21, lightgreencolor);

        orangecolor = new ItemBuilder(Material.WOOL, (byte) 1).setName(getMessage("menu-items.coloreditor.orange.name")).toItemStack();
        inv.setItem(16, orangecolor);

        yellowcolor = new ItemBuilder(Material.WOOL, (byte) 4).setName(getMessage("menu-items.coloreditor.yellow.name")).toItemStack();
        inv.setItem(19, yellowcolor);

        redcolor = new ItemBuilder(Material.WOOL, (byte) 14).setName(getMessage("menu-items.coloreditor.red.name")).toItemStack();
        inv.setItem(22, redcolor);

        pinkcolor = new ItemBuilder(Material.WOOL, (byte) 6).setName(getMessage("menu-items.coloreditor.pink.name")).toItemStack();
        inv.setItem(23, pinkcolor);

        magentacolor = new ItemBuilder(Material.WOOL, (byte) 10).setName(getMessage("menu-items.coloreditor.magenta.name")).toItemStack();
        inv.setItem(24, magentacolor);

        purplecolor = new ItemBuilder(Material.WOOL, (byte) 2).setName(getMessage("menu-items.coloreditor.purple.name")).toItemStack();
        inv.setItem(25, purplecolor);

        bold = new ItemBuilder("http://textures.minecraft.net/texture/50c1b584f13987b466139285b2f3f28df6787123d0b32283d8794e3374e23").setName(getMessage("menu-items.coloreditor.bold.name")).toItemStack();
        inv.setItem(29, bold);

        underline = new ItemBuilder("http://textures.minecraft.net/texture/607fbc339ff241ac3d6619bcb68253dfc3c98782baf3f1f4efdb954f9c26").setName(getMessage("menu-items.coloreditor.underline.name")).toItemStack();
        inv.setItem(30, underline);

        italic = new ItemBuilder("http://textures.minecraft.net/texture/46178ad51fd52b19d0a3888710bd92068e933252aac6b13c76e7e6ea5d3226").setName(getMessage("menu-items.coloreditor.italic.name")).toItemStack();
        inv.setItem(31, italic);

        strike = new ItemBuilder("http://textures.minecraft.net/texture/3e41c60572c533e93ca421228929e54d6c856529459249c25c32ba33a1b1517").setName(getMessage("menu-items.coloreditor.strike.name")).toItemStack();
        inv.setItem(32, strike);

        magic = new ItemBuilder("http://textures.minecraft.net/texture/49c45a24aaabf49e217c15483204848a73582aba7fae10ee2c57bdb76482f").setName(getMessage("menu-items.coloreditor.magic.name")).toItemStack();
        inv.setItem(33, magic);

        // Opening this inventory replaces whatever the player had open. Nothing per player is
        // stored here apart from what the cache holds.
        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // There are three guards: the open inventory's title must equal getName(), the clicked
        // slot must hold an item, and that item must carry metadata, because matching below
        // compares metadata.
        if(e.getInventory().getName().equals(getName()) && e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()) {

            // The cast assumes the clicker is a Player.
            Player player = (Player) e.getWhoClicked();
            ItemStack item = e.getCurrentItem();
            ItemMeta meta = item.getItemMeta();

            // Each check is a separate if rather than an else-if chain, so all of them are
            // evaluated on every click. The left-or-right test makes clicks that Bukkit counts as
            // neither, such as a middle click or a number key, change nothing.
            if(meta.equals(backitem.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                // Opening the part editor's menu replaces this inventory.
                partEditor.createMenu(player);
            }

            if(meta.equals(whitecolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                // Colour buttons overwrite the colour of the part returned by
                // cache.getUsedPart(player). The menu stays open and is not redrawn, so the player
                // can pick again right away.
                cache.getUsedPart(player).color = ChatColor.WHITE;
            }

            if(meta.equals(blackcolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.BLACK;
            }

            if(meta.equals(lightgreycolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.GRAY;
            }

            if(meta.equals(darkgreycolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.DARK_GRAY;
            }

            if(meta.equals(darkgreencolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.DARK_GREEN;
            }

            if(meta.equals(lightgreencolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.GREEN;
            }

            if(meta.equals(darkbluecolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.DARK_BLUE;
            }

            if(meta.equals(lightbluecolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.BLUE;
            }

            if(meta.equals(darkaquacolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.DARK_AQUA;
            }

            if(meta.equals(lightaquacolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.AQUA;
            }

            // The mapping goes by ChatColor constant, not by button name: red sets DARK_RED, pink
            // sets RED, purple sets LIGHT_PURPLE, magenta sets DARK_PURPLE and orange sets GOLD.
            if(meta.equals(redcolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.DARK_RED;
            }

            if(meta.equals(pinkcolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.RED;
            }

            if(meta.equals(purplecolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.LIGHT_PURPLE;
            }

            if(meta.equals(magentacolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.DARK_PURPLE;
            }

            if(meta.equals(orangecolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.GOLD;
            }

            if(meta.equals(yellowcolor.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                cache.getUsedPart(player).color = ChatColor.YELLOW;
            }

            // Style buttons toggle: a code missing from the list is added, otherwise it is
            // removed. For example, with empty styles one bold click gives [BOLD] and a second
            // click gives [] again. Checking contains first keeps this path from adding the same
            // code twice.
            if(meta.equals(bold.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                MessagePart messagePart = cache.getUsedPart(player);
                if(!messagePart.styles.contains(ChatColor.BOLD)) {
                    messagePart.styles.add(ChatColor.BOLD);
                } else {
                    messagePart.styles.remove(ChatColor.BOLD);
                }
            }

            if(meta.equals(italic.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                MessagePart messagePart = cache.getUsedPart(player);
                if(!messagePart.styles.contains(ChatColor.ITALIC)) {
                    messagePart.styles.add(ChatColor.ITALIC);
                } else {
                    messagePart.styles.remove(ChatColor.ITALIC);
                }
            }

            if(meta.equals(strike.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                MessagePart messagePart = cache.getUsedPart(player);
                if(!messagePart.styles.contains(ChatColor.STRIKETHROUGH)) {
                    messagePart.styles.add(ChatColor.STRIKETHROUGH);
                } else {
                    messagePart.styles.remove(ChatColor.STRIKETHROUGH);
                }
            }

            if(meta.equals(underline.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                MessagePart messagePart = cache.getUsedPart(player);
                if(!messagePart.styles.contains(ChatColor.UNDERLINE)) {
                    messagePart.styles.add(ChatColor.UNDERLINE);
                } else {
                    messagePart.styles.remove(ChatColor.UNDERLINE);
                }
            }

            // MAGIC toggles the same way as the other styles. The menu is not redrawn after any
            // style change, so the buttons do not show the current state.
            if(meta.equals(magic.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                MessagePart messagePart = cache.getUsedPart(player);
                if(!messagePart.styles.contains(ChatColor.MAGIC)) {
                    messagePart.styles.add(ChatColor.MAGIC);
                } else {
                    messagePart.styles.remove(ChatColor.MAGIC);
                }
            }

        }
    }
}
