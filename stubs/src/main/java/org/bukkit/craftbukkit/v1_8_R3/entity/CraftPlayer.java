// Stand-in for CraftBukkit 1.8.8's CraftPlayer: a player on the stand-in server, whose screen is the server's output (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final EntityPlayer handle = new EntityPlayer(this);
    private Inventory top;
    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(BaseComponent... components) {
            print(BaseComponent.toLegacyText(components));
        }
    };

    public CraftPlayer(CraftServer server, String name, boolean op, Collection<String> permissions) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<>(permissions);
    }

    // The stand-in's own: a line (or lines) on this player's screen, as "[NAME] TEXT"
    public void print(String text) {
        for (String line : text.split("\n")) {
            server.print("[" + name + "] " + line);
        }
    }

    // The stand-in's own: the inventory this player has open, or null
    public Inventory getTopInventory() {
        return top;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Op grants every permission here; in Bukkit an op is still denied one set false or
        // defaulting to false.
        return op || permissions.contains(permission);
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    // Shows the title, then each filled slot: "  SLOT: MATERIAL[:DATA] "NAME" | LORE | LORE..."
    @Override
    public void openInventory(Inventory inventory) {
        top = inventory;
        print("opens \"" + inventory.getName() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) {
                continue;
            }
            StringBuilder line = new StringBuilder("  " + slot + ": " + item.getType());
            if (item.getDurability() != 0) {
                line.append(':').append(item.getDurability());
            }
            ItemMeta meta = item.getItemMeta();
            if (meta.getDisplayName() != null) {
                line.append(" \"").append(meta.getDisplayName()).append('"');
            }
            if (meta.getLore() != null) {
                meta.getLore().forEach(lore -> line.append(" | ").append(lore));
            }
            server.print(line.toString());
        }
    }

    @Override
    public void closeInventory() {
        // No InventoryCloseEvent is called here, unlike CraftBukkit.
        top = null;
    }

    // The host has no world and plays no sound
    @Override
    public Location getLocation() {
        return new Location();
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public void playNote(Location loc, Instrument instrument, Note note) {
    }
}
