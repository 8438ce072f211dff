// Stand-in for Bukkit 1.8.8's org.bukkit.inventory.Inventory (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    String getName();

    InventoryType getType();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
