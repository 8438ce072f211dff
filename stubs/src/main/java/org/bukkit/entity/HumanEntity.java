// Stand-in for Bukkit 1.8.8's org.bukkit.entity.HumanEntity (openInventory returns nothing: the host has no InventoryView) (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity {
    String getName();

    void openInventory(Inventory inventory);

    void closeInventory();
}
