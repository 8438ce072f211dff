/*
 * Builds a single ItemStack. A constructor picks a material, optionally with a data byte, or makes
 * a skull whose meta carries a GameProfile with a skin texture. setName and addLore then edit the
 * meta and return the builder so calls chain, and toItemStack hands out the stack. Text passes
 * through ChatColor.translateAlternateColorCodes with '&' unless translate is false.
 */
package cz.quariro.fancymessages.utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {

    private ItemStack item;

    public ItemBuilder(Material material) {
        item = new ItemStack(material);
    }

    public ItemBuilder(Material material, byte data) {
        item = new ItemStack(material, 1, data);
    }

    // A player head with the skin at textureUrl; the same url gives the same profile, so menus can tell heads apart by meta
    public ItemBuilder(String textureUrl) {
        item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        // The profile id is a name-based UUID over the url's UTF-8 bytes, and the profile name is
        // left null.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(textureUrl.getBytes(StandardCharsets.UTF_8)), null);
        // The url goes into this JSON exactly as given, and the whole JSON is Base64-encoded as
        // the value of the textures property.
        String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + textureUrl + "\"}}}";
        profile.getProperties().put("textures", new Property("textures",
                Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8))));
        try {
            // The profile is written by reflection into the field named profile declared on the
            // meta's runtime class. On NoSuchFieldException or IllegalAccessException the stack
            // trace is printed and the meta is stored without the profile, so the head keeps no
            // custom skin.
            Field profileField = meta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(meta, profile);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        item.setItemMeta(meta);
    }

    public ItemBuilder setName(String name) {
        return setName(name, true);
    }

    public ItemBuilder setName(String name, boolean translate) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(translate ? ChatColor.translateAlternateColorCodes('&', name) : name);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder addLore(String line) {
        return addLore(line, true);
    }

    public ItemBuilder addLore(String line, boolean translate) {
        ItemMeta meta = item.getItemMeta();
        // A meta with no lore starts a new list; otherwise the existing lore is copied into a new
        // ArrayList and the line is appended at the end.
        List<String> lore = meta.getLore() == null ? new ArrayList<String>() : new ArrayList<>(meta.getLore());
        lore.add(translate ? ChatColor.translateAlternateColorCodes('&', line) : line);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Returns the builder's own stack, so further builder calls still change the item handed out.
     */
    public ItemStack toItemStack() {
        return item;
    }
}
