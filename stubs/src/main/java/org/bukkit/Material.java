// Stand-in for Bukkit 1.8.8's org.bukkit.Material, with just the items FancyMessages uses (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit;

public enum Material {
    PAPER, BARRIER, EYE_OF_ENDER, EMERALD, SLIME_BALL, NAME_TAG, EXP_BOTTLE, SKULL_ITEM, JUKEBOX, WOOL
}
