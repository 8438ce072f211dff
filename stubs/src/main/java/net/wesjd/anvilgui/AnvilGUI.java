// Replacement for the AnvilGUI library's net.wesjd.anvilgui.AnvilGUI, written from FancyMessages' calls: an anvil whose result slot answers (plain host for FancyMessages; see shared/HOST.md).
package net.wesjd.anvilgui;

import java.util.function.BiFunction;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class AnvilGUI {
    private final Plugin plugin;
    private final Player holder;
    private final BiFunction<Player, String, String> handler;
    private final Inventory inventory;
    private final Listener listener = new Listener() {
        @EventHandler
        public void onClick(InventoryClickEvent e) {
            if (isOpen() && e.getInventory() == inventory) {
                e.setCancelled(true);
                ItemStack result = e.getCurrentItem();
                if (e.getRawSlot() == 2 && result != null) {
                    String answer = handler.apply(holder, result.getItemMeta().getDisplayName());
                    if (answer == null) {
                        holder.closeInventory();
                    } else if (isOpen()) {
                        inventory.setItem(2, named(result, answer));
                    }
                }
            }
            // Here the listener is removed only by a click that arrives after the anvil stops
            // being the top inventory; the library removes its listener when the inventory closes.
            if (!isOpen()) {
                plugin.getServer().getPluginManager().unregisterEvents(this);
            }
        }
    };

    // Opens an anvil for holder, a PAPER named insert in slot 0; clicking slot 2 calls handler with its name
    public AnvilGUI(Plugin plugin, Player holder, String insert, BiFunction<Player, String, String> handler) {
        this.plugin = plugin;
        this.holder = holder;
        this.handler = handler;
        inventory = plugin.getServer().createInventory(null, InventoryType.ANVIL);
        inventory.setItem(0, named(new ItemStack(Material.PAPER), insert));
        plugin.getServer().getPluginManager().registerEvents(listener, plugin);
        holder.openInventory(inventory);
    }

    private boolean isOpen() {
        return ((CraftPlayer) holder).getTopInventory() == inventory;
    }

    private static ItemStack named(ItemStack item, String name) {
        ItemStack copy = item.clone();
        ItemMeta meta = copy.getItemMeta();
        meta.setDisplayName(name);
        copy.setItemMeta(meta);
        return copy;
    }
}
