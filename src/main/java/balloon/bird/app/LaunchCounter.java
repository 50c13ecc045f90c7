/*
 * Counts app launches in a private "preferences" file. Each recordLaunch reads "launch_count" (0
 * if absent), adds one, logs the new count and stores it.
 */
package balloon.bird.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import balloon.bird.util.MathUtils;

public class LaunchCounter {

    private static LaunchCounter instance;
    private final SharedPreferences prefs;
    private String tag = MathUtils.getSimpleClassName(this);

    public LaunchCounter(Context context) {
        prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Lazily created; only the context from the first call is kept, and later arguments are
     * ignored.
     */
    public static LaunchCounter getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchCounter(context);
        }
        return instance;
    }

    public void recordLaunch() {
        SharedPreferences.Editor editor = prefs.edit();
        long oldValue = prefs.getLong("launch_count", 0);

        oldValue++;

        Log.d(tag, "Launch count: " + oldValue);
        editor.putLong("launch_count", oldValue);
        // apply updates the in-memory value at once and writes to disk in the background.
        editor.apply();
    }

}
