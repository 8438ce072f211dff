/*
 * Builds and handles a 54-slot settings menu that shows a player's stored message properties and
 * lets them edit them. createMenu reads each value from the shared cache by key into an item's
 * lore and opens the inventory. onClick recognises the menu by title and matches the clicked
 * item's metadata against the stored buttons. Text properties are edited in an AnvilGUI prompt
 * that writes the reply back to the cache and then rebuilds this menu. Music and boss bar are
 * edited in their own submenus, which this menu creates, and the back button reopens the EditMenu
 * passed in.
 */
package cz.quariro.fancymessages.menu.menus;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.menu.Menu;
import cz.quariro.fancymessages.utils.ItemBuilder;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DetailsMenu extends Menu {

    /**
     * editMenu is the parent that back reopens. The boss bar and music menus are built in the
     * constructor with this menu as their parent, so each DetailsMenu owns its own pair.
     */
    private EditMenu editMenu;
    private BossBarMenu bossBarMenu;
    private MusicMenu musicMenu;

    /**
     * The button fields hold the stacks from the last createMenu call for any player, and onClick
     * compares against them.
     */
    private ItemStack backitem;
    private ItemStack settag;
    private ItemStack setname;
    private ItemStack setinterval;
    private ItemStack setminplayers;
    private ItemStack setpermission;
    private ItemStack setmusic;
    private ItemStack setactionbar;
    private ItemStack setbossbar;

    public DetailsMenu(Main plugin, EditMenu editMenu) {
        this.plugin = plugin;
        this.editMenu = editMenu;
        this.cache = plugin.getCache();
        this.bossBarMenu = new BossBarMenu(plugin, this);
        this.musicMenu = new MusicMenu(plugin, this);
        // Registering as a listener means onClick receives every inventory click on the server and
        // filters by title.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public String getName() {
        return getMessage("menu-titles.detailsmenu");
    }

    @Override
    public void createMenu(Player player) {
        // Six rows of nine: back sits at slot 0, the five text properties at slots 11 to 15 in row
        // 1, and action bar, boss bar and music at slots 29, 31 and 33 in row 3.
        Inventory inv = Bukkit.createInventory(null, 54, getName());

        backitem = new ItemBuilder("http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477").setName(getMessage("menu-items.back-ward.name")).toItemStack();
        inv.setItem(0, backitem);

        // Lore shows the value the cache holds for this player under the given key. It is a
        // snapshot taken when the menu is built and only changes when createMenu runs again.
        settag = new ItemBuilder(Material.NAME_TAG).setName(getMessage("menu-items.detailsmenu.settag.name")).addLore(cache.getProperties(player, "tag")).toItemStack();
        inv.setItem(11, settag);

        setname = new ItemBuilder(Material.NAME_TAG).setName(getMessage("menu-items.detailsmenu.setname.name")).addLore(cache.getProperties(player, "name")).toItemStack();
        inv.setItem(12, setname);

        setinterval = new ItemBuilder(Material.NAME_TAG).setName(getMessage("menu-items.detailsmenu.setinterval.name")).addLore(cache.getProperties(player, "interval")).toItemStack();
        inv.setItem(13, setinterval);

        setminplayers = new ItemBuilder(Material.NAME_TAG).setName(getMessage("menu-items.detailsmenu.setminplayers.name")).addLore(cache.getProperties(player, "minplayers")).toItemStack();
        inv.setItem(14, setminplayers);

        setpermission = new ItemBuilder(Material.NAME_TAG).setName(getMessage("menu-items.detailsmenu.setpermission.name")).addLore(cache.getProperties(player, "permission")).toItemStack();
        inv.setItem(15, setpermission);

        setactionbar = new ItemBuilder(Material.EXP_BOTTLE).setName(getMessage("menu-items.detailsmenu.setactionbar.name")).addLore(cache.getProperties(player, "actionbar")).toItemStack();
        inv.setItem(29, setactionbar);

        // The boss bar button gets two lore lines, each a message prefix joined with the stored
        // value: first the bar text, then the stay value.
        setbossbar = new ItemBuilder(Material.SKULL_ITEM, (byte) 1).setName(getMessage("menu-items.detailsmenu.setbossbar.name")).addLore(getMessage("menu-items.bossbareditor.infoitem.text") + cache.getProperties(player, "bossbarstring")).addLore(getMessage("menu-items.bossbareditor.infoitem.stay") + cache.getProperties(player, "bossbarstay")).toItemStack();
        inv.setItem(31, setbossbar);

        setmusic = new ItemBuilder(Material.JUKEBOX).setName(getMessage("menu-items.detailsmenu.setmusic.name")).addLore(cache.getProperties(player, "music")).toItemStack();
        inv.setItem(33, setmusic);

        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // The guards are the same as in the other menus: the title must match, the slot must hold
        // an item, and that item must have metadata for the comparisons below.
        if(e.getInventory().getName().equals(getName()) && e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()) {

            Player player = (Player) e.getWhoClicked();
            ItemStack item = e.getCurrentItem();
            ItemMeta meta = item.getItemMeta();

            if(meta.equals(backitem.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                editMenu.createMenu(player);
            }

            // Each text property opens an AnvilGUI prompt whose starting text is "Value". The
            // reply is stored as raw text with no parsing here, so interval and minplayers are
            // saved as whatever was typed.
            if(meta.equals(setname.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                new AnvilGUI(plugin, player, "Value", (p, reply) -> {
                    // The value is stored for p, the player AnvilGUI passes in. The menu is then
                    // rebuilt for the player captured from the click, so the lore shows the new
                    // value.
                    cache.setProperties(p, "name", reply);
                    createMenu(player);

                    // The string the callback returns goes back to AnvilGUI, after the value has
                    // already been stored and the menu reopened.
                    return "Incorrect.";
                });

            }

            if(meta.equals(settag.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                new AnvilGUI(plugin, player, "Value", (p, reply) -> {
                    cache.setProperties(p, "tag", reply);
                    createMenu(player);

                    return "Incorrect.";
                });

            }

            if(meta.equals(setinterval.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                new AnvilGUI(plugin, player, "Value", (p, reply) -> {
                    cache.setProperties(p, "interval", reply);
                    createMenu(player);

                    return "Incorrect.";
                });

            }

            if(meta.equals(setminplayers.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                new AnvilGUI(plugin, player, "Value", (p, reply) -> {
                    cache.setProperties(p, "minplayers", reply);
                    createMenu(player);

                    return "Incorrect.";
                });

            }

            if(meta.equals(setpermission.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                new AnvilGUI(plugin, player, "Value", (p, reply) -> {
                    cache.setProperties(p, "permission", reply);
                    createMenu(player);

                    return "Incorrect.";
                });

            }

            // Music and boss bar open their submenus, which received this menu as parent in the
            // constructor.
            if(meta.equals(setmusic.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                musicMenu.createMenu(player);
            }

            // Action bar text is edited the same way as the other text properties, under the
            // "actionbar" key.
            if(meta.equals(setactionbar.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                new AnvilGUI(plugin, player, "Value", (p, reply) -> {
                    cache.setProperties(p, "actionbar", reply);
                    createMenu(player);

                    return "Incorrect.";
                });

            }

            if(meta.equals(setbossbar.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                bossBarMenu.createMenu(player);
            }


        }
    }

}
