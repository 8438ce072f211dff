// Stand-in for Bukkit 1.8.8's org.bukkit.inventory.meta.ItemMeta (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    ItemMeta clone();
}
