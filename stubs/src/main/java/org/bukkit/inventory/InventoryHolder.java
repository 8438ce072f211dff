// Stand-in for Bukkit 1.8.8's org.bukkit.inventory.InventoryHolder (FancyMessages only passes null) (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.inventory;

public interface InventoryHolder {
}
