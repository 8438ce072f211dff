/*
 * Plays a sound cue for a message at each listener's own location. Every online player who passes
 * the permission check, or every player when the permission is null, hears a skeleton death sound
 * followed by a bass drum note.
 */
package cz.quariro.fancymessages.messages.Components;

import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.messages.Component;
import cz.quariro.fancymessages.messages.Message;

import org.bukkit.Bukkit;
import org.bukkit.Instrument;
import org.bukkit.Note;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class MusicComponent extends Component {
    private Sound sound;

    public MusicComponent(Main plugin, Message message) {
        this.message = message;
        this.plugin = plugin;
        this.permission = message.getPermission();
    }

    public Sound getSound() {
        return sound;
    }

    public MusicComponent setSound(Sound sound) {
        this.sound = sound;
        return this;
    }

    @Override
    public void send() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (permission != null) {
                if (player.hasPermission(permission)) {
                    // Volume 3 and pitch 0.5, where pitch 1 is normal. The sound therefore plays
                    // lower and can be heard over a wider range than at volume 1.
                    player.playSound(player.getLocation(), Sound.SKELETON_DEATH, 3, 0.5f);
                    // Note.flat(1, B) is B flat in octave 1 of the note block range.
                    player.playNote(player.getLocation(), Instrument.BASS_DRUM, Note.flat(1, Note.Tone.B));
                }
            } else {
                player.playSound(player.getLocation(), Sound.SKELETON_DEATH, 3, 0.5f);
                player.playNote(player.getLocation(), Instrument.BASS_DRUM, Note.flat(1, Note.Tone.B));
            }
        }
    }
}
