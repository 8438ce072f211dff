// Stand-in for Bukkit 1.8.8's org.bukkit.inventory.meta.SkullMeta (FancyMessages sets the head's profile by reflection) (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
}
