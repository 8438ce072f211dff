// Stand-in for Bukkit 1.8.8's org.bukkit.Note: the host plays no sound, so a note holds nothing (plain host for FancyMessages; see shared/HOST.md).
package org.bukkit;

public class Note {
    private Note() {
    }

    public static Note flat(int octave, Tone tone) {
        return new Note();
    }

    public enum Tone {
        B
    }
}
