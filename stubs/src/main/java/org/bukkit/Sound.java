// Stand-in for Bukkit 1.8.8's org.bukkit.Sound, with just the sound FancyMessages uses (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit;

public enum Sound {
    SKELETON_DEATH
}
