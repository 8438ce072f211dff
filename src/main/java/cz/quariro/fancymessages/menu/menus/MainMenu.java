/*
 * Lists the saved messages from the message manager as paper items in an inventory sized to fit
 * them. It lets a player filter the list by tag, open a message for editing, delete one, or start
 * a new one. Every tag seen gets a number in the shared tags map the first time it appears, and
 * the per-player sort map holds the tag a player currently filters on. The control item steps the
 * filter through tags by those numbers. Each click that changes the list or filter calls
 * createMenu again to redraw.
 */
package cz.quariro.fancymessages.menu.menus;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.menu.Menu;
import cz.quariro.fancymessages.messages.Message;
import cz.quariro.fancymessages.messages.MessageManager;
import cz.quariro.fancymessages.utils.ItemBuilder;
import cz.quariro.fancymessages.utils.fanciful.FancyMessage;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainMenu extends Menu {

    private EditMenu editMenu;

    private List<Message> messages;
    /**
     * Maps each tag to its sequence number and is shared by all players. Entries are added as new
     * tags appear and are never removed here.
     */
    private HashMap<String, Integer> tags = new HashMap<>();
    /**
     * The tag each player has chosen as a filter. A player with no entry sees all messages.
     */
    private HashMap<Player,String> sort = new HashMap<>();

    private ItemStack controlitem;
    private ItemStack createitem;

    public MainMenu(Main plugin, MessageManager messageManager) {
        this.plugin = plugin;
        this.messageManager = messageManager;
        this.cache = plugin.getCache();

        this.editMenu = new EditMenu(plugin,messageManager,this);

        plugin.getServer().getPluginManager().registerEvents(this,plugin);
    }

    @Override
    protected String getName() {
        return getMessage("menu-titles.mainmenu");
    }


    @Override
    public void createMenu(Player player) {
        messages = messageManager.getMessages();

        // The inventory grows by rows of nine with the message count. For example, 10 messages
        // exceed 7, so the menu gets 36 slots and 14 positions. Positions skip the outer columns
        // and the top row, which holds the controls.
        int count = messages.size(), size;
        int[] position;

        //10,11,12,13,14,15,16
        //19,20,21,22,23,24,25
        if(count <= 7) {
            size = 27;
            position = new int[]{10, 11, 12, 13, 14, 15, 16};

        } else if(count <= 14) {
            size = 36;
            position = new int[]{10, 11, 12, 13, 14, 15, 16,
                    19, 20, 21, 22, 23, 24, 25};
        } else if(count <= 21) {
            size = 45;
            position = new int[]{10, 11, 12, 13, 14, 15, 16,
                    19, 20, 21, 22, 23, 24, 25,
                    28, 29, 30, 31, 32, 33, 34};
        } else {
            size = 54;
            position = new int[]{10, 11, 12, 13, 14, 15, 16,
                    19, 20, 21, 22, 23, 24, 25,
                    28, 29, 30, 31, 32, 33, 34,
                    37, 38, 39, 40, 41, 42, 43};
        }

        Inventory inv = Bukkit.getServer().createInventory(null,size,getName());

        // Numbers tags in order of first appearance. Starting from an empty map, tags seen as A,
        // B, A, C become A=1, B=2, C=3.
        for (Message message : messages) {
            if(!tags.containsKey(message.getTag())) {
                int max = 0;
                for (int id : tags.values()) {
                    if(max < id) {
                        max = id;
                    }
                }

                tags.put(message.getTag(), max + 1);
            }

        }


        int i = 0;
        for (Message message : messages) {
            // no more messages than the menu has slots
            if(i == position.length) {
                break;
            }
            // With a filter set, only messages whose tag equals it are drawn and counted, so i
            // advances only for those. The menu size was still chosen from the full message count.
            if(sort.containsKey(player)) {
                if(sort.get(player).equals(message.getTag())) {
                    String tag = new FancyMessage(message.getTag()).toOldMessageFormat();
                    // Each channel shows its deserialized JSON text in legacy colour codes, or
                    // 'Disabled' when that channel is switched off.
                    String chatstring = message.isChatEnabled() ? FancyMessage.deserialize(message.getChat().getJsonString()).toOldMessageFormat() : "Disabled";

                    String bossbar;
                    if(message.isBossBarEnabled()) {
                        bossbar = FancyMessage.deserialize(message.getBossbar().getJsonString()).toOldMessageFormat();
                    } else {
                        bossbar = "Disabled";
                    }

                    String actionbar;
                    if(message.isActionBarEnabled()) {
                        actionbar = FancyMessage.deserialize(message.getActionbar().getJsonString()).toOldMessageFormat();
                    } else {
                        actionbar = "Disabled";
                    }

                    ItemStack messageitem = new ItemBuilder(Material.PAPER)
                            .setName(tag + " " + message.getDisplayname())
                            .addLore(getMessage("menu-items.mainmenu.messageitem.chat") + " " + chatstring)
                            .addLore(getMessage("menu-items.mainmenu.messageitem.actionbar") + " " + actionbar)
                            .addLore(getMessage("menu-items.mainmenu.messageitem.bossbar") + " " + bossbar)
                            .toItemStack();
                    inv.setItem(position[i], messageitem);
                    i++;
                }
            } else {
                // Without a filter every message is drawn, using the same item layout as the
                // filtered branch.
                String tag = new FancyMessage(message.getTag()).toOldMessageFormat();
                String chatstring = message.isChatEnabled() ? FancyMessage.deserialize(message.getChat().getJsonString()).toOldMessageFormat() : "Disabled";
                String bossbar;
                if(message.isBossBarEnabled()) {
                    bossbar = FancyMessage.deserialize(message.getBossbar().getJsonString()).toOldMessageFormat();
                } else {
                    bossbar = "Disabled";
                }
                String actionbar;
                if(message.isActionBarEnabled()) {
                    actionbar = FancyMessage.deserialize(message.getActionbar().getJsonString()).toOldMessageFormat();
                } else {
                    actionbar = "Disabled";
                }

                ItemStack messageitem = new ItemBuilder(Material.PAPER)
                        .setName(tag + " " + message.getDisplayname())
                        .addLore(getMessage("menu-items.mainmenu.messageitem.chat") + " " + chatstring)
                        .addLore(getMessage("menu-items.mainmenu.messageitem.actionbar") + " " + actionbar)
                        .addLore(getMessage("menu-items.mainmenu.messageitem.bossbar") + " " + bossbar)
                        .toItemStack();
                inv.setItem(position[i], messageitem);
                i++;
            }
        }

        // When nothing was drawn, for instance because the list is empty or no message has the
        // filter tag, a barrier goes in the middle slot of the first message row, slot 13.
        if(i == 0) {
            ItemStack emptyitem = new ItemBuilder(Material.BARRIER)
                    .setName(getMessage("menu-items.mainmenu.empty.name"))
                    .toItemStack();
            inv.setItem(position[3],emptyitem);
        }

        createitem = new ItemBuilder(Material.EYE_OF_ENDER)
                .setName(getMessage("menu-items.mainmenu.createitem.name"))
                .toItemStack();
        inv.setItem(4,createitem);

        // The same control item is placed at slots 2 and 6. Its lore lists every known tag and
        // puts the player's current filter in bold.
        ItemBuilder controlbuilder = new ItemBuilder(Material.EMERALD)
                .setName(getMessage("menu-items.mainmenu.controlitem.name"));

        for (String tag : tags.keySet()) {
            // The values in sort are always strings taken from the keys of tags, so this identity
            // check finds the selected tag.
            if(sort.get(player) == tag) {
                controlbuilder.addLore(ChatColor.BOLD + "\u25CF " + tag);
            } else {
                controlbuilder.addLore("\u25CF " + tag);
            }

        }

        controlitem = controlbuilder.toItemStack();
        inv.setItem(2,controlitem);
        inv.setItem(6,controlitem);

        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if(e.getInventory().getName().equals(getName()) && e.getCurrentItem() != null) {
            if(e.getCurrentItem().hasItemMeta()) {
                Player player = (Player) e.getWhoClicked();
                ItemStack item = e.getCurrentItem();
                ItemMeta meta = item.getItemMeta();

                // Starting a new message wipes the player's cached edit data before the edit menu
                // opens, so the editor begins empty.
                if(meta.equals(createitem.getItemMeta()) && (e.isLeftClick() || e.isRightClick())) {
                    cache.wipeData(player);
                    editMenu.createMenu(player);
                }

                // A left click moves the filter to the tag numbered one higher. With A=1, B=2,
                // C=3, filter B becomes C; from C nothing matches 4, so the filter stays C. With
                // no filter yet, the highest-numbered tag is chosen.
                if(meta.equals(controlitem.getItemMeta()) && e.isLeftClick() && !e.isShiftClick()) {
                    if(sort.containsKey(player)) {
                        int id = tags.get(sort.get(player)) + 1;
                        for (String tag : tags.keySet()) {
                            if (tags.get(tag) == id) {
                                sort.replace(player,tag);
                            }
                        }
                    } else {
                        // Walks the numbers keeping a running maximum, and stores the tag with
                        // that number each time the maximum rises. The last tag stored is
                        // therefore the highest-numbered one.
                        int max = 0;
                        for (int id : tags.values()) {
                            if(max < id) {
                                max = id;
                                for (String tag : tags.keySet()) {
                                    if (tags.get(tag) == id) {
                                        sort.put(player,tag);
                                    }
                                }
                            }
                        }
                    }
                    createMenu(player);
                }
                // A right click steps to the tag one lower, e.g. from C=3 to B=2. From the tag
                // numbered 1 nothing matches 0, so the filter is kept. With no filter, the
                // highest-numbered tag is selected, as with a left click.
                if(meta.equals(controlitem.getItemMeta()) && e.isRightClick() && !e.isShiftClick()) {
                    if(sort.containsKey(player)) {
                        int id = tags.get(sort.get(player)) - 1;
                        for (String tag : tags.keySet()) {
                            if (tags.get(tag) == id) {
                                sort.replace(player,tag);
                            }
                        }
                    } else {
                        int max = 0;
                        for (int id : tags.values()) {
                            if(max < id) {
                                max = id;
                                for (String tag : tags.keySet()) {
                                    if (tags.get(tag) == id) {
                                        sort.put(player,tag);
                                    }
                                }
                            }
                        }
                    }
                    createMenu(player);
                }
                // Shift-click on the control item clears the filter so that all messages show
                // again.
                if(meta.equals(controlitem.getItemMeta()) && e.isShiftClick()) {
                    sort.remove(player);
                    createMenu(player);
                }
                // A clicked item whose display name the message manager resolves counts as a
                // message item. Its data replaces the player's cache and the edit menu opens on
                // it.
                if(messageManager.getByName(meta.getDisplayName()) != null && e.isLeftClick()) {
                    cache.wipeData(player);
                    cache.loadFromMessage(player,messageManager.getByName(meta.getDisplayName()));
                    editMenu.createMenu(player);
                }
                // Shift-click deletes the message and redraws the list; the player's cached edit
                // data is wiped first.
                if(messageManager.getByName(meta.getDisplayName()) != null && e.isShiftClick()) {
                    cache.wipeData(player);
                    messageManager.removeMessage(messageManager.getByName(meta.getDisplayName()));
                    createMenu(player);
                }
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();

        if(sort.containsKey(player)) {
            sort.remove(player);
        }
    }
}
