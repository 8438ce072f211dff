// Stand-in for Bukkit 1.8.8's org.bukkit.Instrument, with just the one FancyMessages uses (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit;

public enum Instrument {
    BASS_DRUM
}
