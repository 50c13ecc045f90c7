/*
 * Lazily creates one Settings object and one SharedPreferences handle, opened on the first
 * getPrefs call. All four accessors read and write through that handle. A context passed to later
 * getInstance calls is ignored.
 */
package balloon.bird.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sound and music switches in the "preferences" file; both read as on until first set. The single
 * instance keeps the first context it was given.
 */
public class Settings {

    private static Settings instance = null;
    private Context context = null;
    private SharedPreferences prefs = null;

    private Settings(Context context) {
        this.context = context;
    }

    public static Settings getInstance(final Context context) {
        if (instance == null) {
            instance = new Settings(context);
        }

        return instance;
    }

    public SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public void setMusicEnabled(final boolean flag) {

        // commit writes to storage synchronously before it returns, so the new value is on disk
        // when the setter finishes.
        getPrefs().edit()
                .putBoolean("music", flag)
                .commit();

    }

    public void setSoundEnabled(final boolean flag) {
        getPrefs().edit()
                .putBoolean("sound", flag)
                .commit();

    }

    public boolean isMusicEnabled() {
        return getPrefs().getBoolean("music", true);
    }

    public boolean isSoundEnabled() {
        return getPrefs().getBoolean("sound", true);
    }
}
