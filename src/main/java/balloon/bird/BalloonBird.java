package balloon.bird;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

import com.appbrain.g_2;
import com.google.android.gms.analytics.f;
import com.google.android.gms.analytics.l;

public class BalloonBird extends Application {

    private static Context appContext;

    private static l tracker;
    private static f analytics;
    // SharedPreferences holds its listeners weakly: the app keeps this one so it is not collected.
    private OnSharedPreferenceChangeListener preferenceListener;

    public static l getTracker() {
        return tracker;
    }

    public static Context getAppContext() {
        return appContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        BalloonBird.appContext = getApplicationContext();
        initAnalytics();
        g_2.b(this);
    }

    private void initAnalytics() {
        analytics = f.a(this);
        tracker = analytics.a("UA-00000000-0");

        analytics.a(false);
        analytics.g().a(1);
        f.a(this).a(30);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        preferenceListener = new TrackingPreferenceListener(this);
        sp.registerOnSharedPreferenceChangeListener(preferenceListener);
    }
}
