// Stand-in for AndEngine's MusicFactory: makes a Music from an audio asset, which must exist.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
    private MusicFactory() {
    }

    /**
     * The manager argument is ignored here; AndEngine registers the new music with it.
     */
    public static Music createMusicFromAsset(MusicManager musicManager, Context context, String path)
            throws IOException {
        context.getAssets().open(path).close();
        return new Music();
    }
}
