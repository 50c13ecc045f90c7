/*
 * Mirrors the tracking preference into Google Analytics. Only when the "trackingPreference" key
 * changes does it read that boolean (false if absent) and pass it as the app-wide opt-out, so true
 * stops tracking.
 */
package balloon.bird;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.google.android.gms.analytics.GoogleAnalytics;

class TrackingPreferenceListener implements OnSharedPreferenceChangeListener {

    final BalloonBird app;

    TrackingPreferenceListener(BalloonBird app) {
        this.app = app;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("trackingPreference")) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(app.getApplicationContext());
            analytics.setAppOptOut(sharedPreferences.getBoolean(key, false));
        }
    }
}
