package balloon.bird;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.google.android.gms.analytics.f;

class TrackingPreferenceListener implements OnSharedPreferenceChangeListener {

    final BalloonBird app;

    TrackingPreferenceListener(BalloonBird app) {
        this.app = app;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("trackingPreference")) {
            f app_analytics = f.a(app.getApplicationContext());
            app_analytics.b(sharedPreferences.getBoolean(key, false));
        }
    }
}
