/*
 * Loads sound effects from the app's assets into a map keyed by name, and plays them by name when
 * the shared settings allow sound. The list loaded is either fixed or passed in by the caller.
 * loadSounds must run before play can find anything; until then, or for a name whose load failed,
 * play returns null.
 */
package balloon.bird.audio;

import android.content.Context;

import balloon.bird.model.Settings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;

public class SoundBank {

    private final SoundManager soundManager;
    Map sounds = new HashMap();
    private final Context context;

    public SoundBank(SoundManager soundManager, Context context) {
        this.soundManager = soundManager;
        this.context = context;
    }

    /**
     * Reads the sound setting on every call, so switching it takes effect at once. Returns null
     * when sound is off or the id was never loaded.
     */
    public Sound play(String soundId) {

        Sound sound = null;
        Settings settings = Settings.getInstance(context);

        if (settings.isSoundEnabled()) {
            sound = (Sound) sounds.get(soundId);

            if (sound != null) {
                sound.play();
            }
        }

        return sound;
    }

    private final String[] soundNames = {
            "boom1",
            "boom2",
            "explode",
            "life",
            "speed_down",
            "speed_up",
            "game_over",
            "star",
            "wing_sound",
            "magnet",
            "night",
            "reverse",
            "reverse_reversed",
            "night_reverse",
            "buy_extra"
    };

    public void loadSounds(String[] soundNames) {
        if (soundNames == null) {
            soundNames = this.soundNames;
        }

        for (String soundName : soundNames) {
            try {
               // Each name maps to sfx/<name>.ogg, so "boom1" loads sfx/boom1.ogg. A repeated name
               // replaces the earlier entry, and a failed load is printed and skipped.
               sounds.put(soundName, SoundFactory.createSoundFromAsset(soundManager, context,   "sfx/" + soundName + ".ogg"));
            } catch (final IOException exception) {
                exception.printStackTrace();
            }
        }
    }
}
