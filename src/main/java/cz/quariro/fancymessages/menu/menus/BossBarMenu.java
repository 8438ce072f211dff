/*
 * Builds a 27-slot menu showing a player's cached boss bar text and stay values, and handles
 * clicks in it. createMenu stores the items it builds in fields. onClick recognises a clicked item
 * by comparing its meta to those fields, then either opens DetailsMenu or opens an anvil prompt.
 * The prompt writes the reply into the cache and rebuilds the menu. The inherited Menu handler
 * cancels clicks on this title.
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

public class BossBarMenu extends Menu {

    private DetailsMenu detailsMenu;

    private ItemStack backitem;
    private ItemStack infoitem;
    private ItemStack setstring;
    private ItemStack setstay;

    /**
     * Each instance registers itself as a listener, so every constructed instance reacts to clicks
     * on this menu's title.
     */
    public BossBarMenu(Main plugin, DetailsMenu detailsMenu) {
        this.plugin = plugin;
        this.detailsMenu = detailsMenu;
        cache = plugin.getCache();
        this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
    }

    /**
     * The title is read from lang.yml on each call, so building the menu and matching clicks both
     * follow a reloaded lang file.
     */
    protected String getName() {
        return getMessage("menu-titles.bossbarmenu");
    }

    @Override
    public void createMenu(Player player) {
        // 27 slots make three rows of nine. Slot 4 is the middle of the top row, and slots 12 and
        // 14 sit either side of the centre slot 13 in the second row.
        Inventory inv = Bukkit.createInventory(null, 27, getName());

        // One instance serves every player, so these item fields are overwritten on each call and
        // onClick matches against the set built last.
        backitem = new ItemBuilder(
                "http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477")
                .setName(getMessage("menu-items.back-ward.name"))
                .toItemStack();
        inv.setItem(0, backitem);

        // The info item carries the player's current cached values, which is why it is rebuilt
        // each time the menu opens.
        infoitem = new ItemBuilder(Material.EYE_OF_ENDER)
                .setName(getMessage("menu-items.bossbareditor.infoitem.name"))
                .addLore(getMessage("menu-items.bossbareditor.infoitem.text") +
                        cache.getProperties(player, "bossbarstring"))
                .addLore(getMessage("menu-items.bossbareditor.infoitem.stay") +
                        cache.getProperties(player, "bossbarstay"))
                .toItemStack();
        inv.setItem(4, infoitem);

        setstring = new ItemBuilder(
                "http://textures.minecraft.net/texture/b6572e655725d78375a9817eb9ee8b37829ca1fea93b6095cc7aa19e5eac")
                .setName(getMessage("menu-items.bossbareditor.setstring.name"))
                .addLore(getMessage("menu-items.bossbareditor.setstring.click"))
                .toItemStack();
        inv.setItem(12, setstring);

        setstay = new ItemBuilder(
                "http://textures.minecraft.net/texture/b86b9d58bcd1a555f93e7d8659159cfd25b8dd6e9bce1e973822824291862")
                .setName(getMessage("menu-items.bossbareditor.setstay.name"))
                .addLore(getMessage("menu-items.bossbareditor.setstay.click"))
                .toItemStack();
        inv.setItem(14, setstay);

        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Only clicks in an inventory with this menu's title are handled, and empty slots or items
        // without meta are ignored.
        if (e.getInventory().getName().equals(getName())) {
            if (e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()) {
                Player player = (Player) e.getWhoClicked();
                ItemStack item = e.getCurrentItem();

                ItemMeta meta = item.getItemMeta();

                // ItemMeta equality compares display name, lore and other meta, so items are
                // recognised by the text set in createMenu rather than by slot.
                if (meta.equals(backitem.getItemMeta())) {
                    detailsMenu.createMenu(player);
                }

                if (meta.equals(setstring.getItemMeta())) {
                    // The callback runs when the player submits text: the reply is stored as
                    // bossbarstring, then the menu is rebuilt so the info item shows it.
                    new AnvilGUI(plugin, player, "Value", (p, reply) -> {
                        cache.setProperties(p, "bossbarstring", reply);
                        createMenu(player);
                        return "Incorrect.";
                    });
                }

                // Same flow as the text prompt, storing the typed string as bossbarstay with no
                // numeric check here.
                if (meta.equals(setstay.getItemMeta())) {
                    new AnvilGUI(plugin, player, "Value", (p, reply) -> {
                        cache.setProperties(p, "bossbarstay", reply);
                        createMenu(player);
                        return "Incorrect.";
                    });
                }
            }
        }

    }
}
