// Stand-in for AndEngine's SoundFactory: makes a Sound from an audio asset, which must exist.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
    private SoundFactory() {
    }

    /**
     * The manager argument is ignored here; AndEngine loads the sound into its manager's pool.
     */
    public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String path)
            throws IOException {
        context.getAssets().open(path).close();
        return new Sound();
    }
}
