/*
 * Sets up process-wide state when the application starts. It stores the application context and a
 * Google Analytics tracker in static fields for app-wide access, initializes AppBrain, and
 * registers a listener that copies the tracking preference into the analytics opt-out flag.
 */
package balloon.bird;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

import com.appbrain.AppBrain;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class BalloonBird extends Application {

    private static Context appContext;

    private static Tracker tracker;
    private static GoogleAnalytics analytics;
    // SharedPreferences holds its listeners weakly: the app keeps this one so it is not collected.
    private OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Returns null until onCreate has run initAnalytics.
     */
    public static Tracker getTracker() {
        return tracker;
    }

    public static Context getAppContext() {
        return appContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Set first in onCreate, so getAppContext returns null only before startup.
        BalloonBird.appContext = getApplicationContext();
        initAnalytics();
        AppBrain.init(this);
    }

    private void initAnalytics() {
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker("UA-00000000-0");

        // With dry run off, hits are actually dispatched.
        analytics.setDryRun(false);
        analytics.getLogger().setLogLevel(1);
        analytics.setLocalDispatchPeriod(30);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        preferenceListener = new TrackingPreferenceListener(this);
        sp.registerOnSharedPreferenceChangeListener(preferenceListener);
    }
}
