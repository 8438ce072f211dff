/*
 * Shows the player's cached message parts as a grid of items and turns clicks on them into changes
 * to that cache. Each part item is named with its rendered text followed by '#' and its id, and
 * getId reads that id back from a clicked item's name to find, remove or select the part.
 * createMenu rebuilds the whole inventory after every change. It also sets the info, back and
 * new-part item fields that onClick compares clicked items against, so those fields hold the items
 * from the latest drawing. Clicks lead on to the part editor, the details menu, the validator or
 * back to the main menu.
 */
package cz.quariro.fancymessages.menu.menus;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.menu.Menu;
import cz.quariro.fancymessages.messages.MessageManager;
import cz.quariro.fancymessages.messages.Validator;
import cz.quariro.fancymessages.utils.ItemBuilder;
import cz.quariro.fancymessages.utils.fanciful.FancyMessage;
import cz.quariro.fancymessages.utils.fanciful.MessagePart;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EditMenu extends Menu {

    private MainMenu mainMenu;
    private PartEditor partEditor;
    private DetailsMenu detailsMenu;
    private Validator validator;

    private ItemStack infoitem;
    private ItemStack backitem;
    private ItemStack newpart;

    /**
     * Twenty-eight part slots: the inner seven columns of rows two to five of a 54-slot inventory,
     * which leaves the border columns and the top row free for the control items.
     */
    private int[] slots = {10,11,12,13,14,15,16,
                19,20,21,22,23,24,25,
                28,29,30,31,32,33,34,
                37,38,39,40,41,42,43};


    public EditMenu(Main plugin, MessageManager messageManager, MainMenu mainMenu) {
        this.plugin = plugin;
        this.mainMenu = mainMenu;
        this.messageManager = messageManager;
        this.cache = plugin.getCache();

        // The sub-menus and the validator are built once here and are each handed this instance;
        // the validator also receives the main menu and the message manager.
        this.detailsMenu = new DetailsMenu(plugin,this);
        this.partEditor = new PartEditor(plugin,this);
        this.validator = new Validator(plugin,mainMenu,this,messageManager);

        plugin.getServer().getPluginManager().registerEvents(this,plugin);
    }

    @Override
    protected String getName() {
        return getMessage("menu-titles.editmenu");
    }

    /**
     * Picks one more than the largest existing id, and never less than 1. Ids {1, 2, 5} give 6 and
     * an empty map gives 1, so gaps left by removed parts are not reused.
     */
    private void insertNew(Player player) {
        int max = 1;
        for (int i : cache.getMessageParts(player).keySet()) {
            if(i >= max) {
                max = i + 1;
            }
        }

        FancyMessage message = new FancyMessage("Empty").color(ChatColor.DARK_RED).style(ChatColor.BOLD);
        cache.getMessageParts(player).put(max,message.latest());
    }

    public MessagePart getPart(Player player, String displayname) {
        return cache.getMessageParts(player).get(getId(displayname));
    }

    /**
     * Reads the digits at the very end of the name, which must follow at least one non-digit.
     * '§7#12' yields 12 even though the colour code holds a digit, because the non-digit run
     * cannot cross digits and the group must reach the end. A name without trailing digits gives
     * 0.
     */
    public int getId(String displayname) {
        int id = 0;

        Pattern pattern = Pattern.compile("[^0-9]+([0-9]+)$");
        Matcher matcher = pattern.matcher(displayname);
        if(matcher.find()) {
            String num = matcher.group(1);
            id = Integer.parseInt(num);
        }

        return id;
    }

    @Override
    public void createMenu(Player player) {
        Inventory inv = Bukkit.getServer().createInventory(null, 54, getName());

        int pos = 0;
        // Parts are laid out in the map's iteration order, one slot each, and the gray '#id'
        // suffix on the name is what getId parses on click.
        if(!cache.getMessageParts(player).isEmpty()) {

            for (int id : cache.getMessageParts().get(player).keySet()) {
                MessagePart messagePart = cache.getMessageParts(player).get(id);

                ItemStack partitem = new ItemBuilder(Material.SLIME_BALL)
                        .setName(new FancyMessage().clear().setLatest(messagePart).toOldMessageFormat() + ChatColor.GRAY + "#" + id,false)
                        .toItemStack();
                inv.setItem(slots[pos],partitem);
                pos++;
            }
        }

        newpart = new ItemBuilder("http://textures.minecraft.net/texture/0a21eb4c57750729a48b88e9bbdb987eb6250a5bc2157b59316f5f1887db5")
                .setName("New part")
                .toItemStack();
        // The new-part button takes the first free slot after the parts, and it is left out once
        // all 28 slots are filled.
        if(pos < slots.length) {
            inv.setItem(slots[cache.getMessageParts(player).size()],newpart);
        }

        infoitem = new ItemBuilder(Material.EYE_OF_ENDER)
                .setName("Info")
                .toItemStack();
        inv.setItem(4,infoitem);

        backitem = new ItemBuilder("http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477")
                .setName(getMessage("menu-items.back-ward.name"))
                .toItemStack();
        inv.setItem(0,backitem);

        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Clicks are matched by inventory title, so any inventory opened with the same title
        // reaches this handler.
        if(e.getInventory().getName().equals(getName()) && e.getCurrentItem() != null) {
            if(e.getCurrentItem().hasItemMeta()) {
                Player player = (Player) e.getWhoClicked();
                ItemStack item = e.getCurrentItem();
                ItemMeta meta = item.getItemMeta();

                // A shift-click on a part deletes it and redraws. The next check excludes shift,
                // so the same click does not also open the editor.
                if(meta.getDisplayName().contains("#") && e.isShiftClick()) {
                    cache.getMessageParts(player).remove(getId(meta.getDisplayName()));
                    createMenu(player);
                }

                if(meta.getDisplayName().contains("#") && (e.isLeftClick() || e.isRightClick()) && !e.isShiftClick()) {
                    // Plain left or right clicks record the part's id as the player's used part
                    // before switching to the part editor.
                    cache.setUsedPart(player,getId(meta.getDisplayName()));
                    partEditor.createMenu(player);
                }

                // Info, back and new-part items are recognised by item meta equal to the items
                // built in the last createMenu call.
                if(meta.equals(infoitem.getItemMeta()) && e.isLeftClick()) {
                    detailsMenu.createMenu(player);
                }

                if(meta.equals(infoitem.getItemMeta()) && e.isRightClick()) {
                    // Right-clicking the info item runs the validator with false instead of
                    // opening the details menu.
                    validator.run(player,false);
                }

                if(meta.equals(backitem.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                    mainMenu.createMenu(player);
                }

                // Adding a part appends a bold dark red 'Empty' placeholder under a fresh id, then
                // redraws so the new item and the shifted button appear.
                if(meta.equals(newpart.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                    insertNew(player);
                    createMenu(player);
                }
            }
        }
    }
}
