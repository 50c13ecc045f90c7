// Stand-in for Simple Facebook's SimpleFacebook: one per application; login succeeds once configured, and each
// published Feed is kept and answered with a post id.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Context;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SimpleFacebook {
    private static final Map<Context, SimpleFacebook> instances = new WeakHashMap<>();
    private static SimpleFacebookConfiguration configuration;
    private final List<Feed> published = new ArrayList<>();
    private boolean loggedIn;

    public static synchronized SimpleFacebook getInstance(Activity activity) {
        return instances.computeIfAbsent(activity.getApplicationContext(), c -> new SimpleFacebook());
    }

    public static void setConfiguration(SimpleFacebookConfiguration configuration) {
        SimpleFacebook.configuration = configuration;
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public void login(OnLoginListener listener) {
        if (configuration == null || configuration.appId == null) {
            listener.onFail("no app id configured");
            return;
        }
        // Logs in at once with no login screen, while the library opens Facebook's login flow and
        // answers later.
        listener.onThinking();
        loggedIn = true;
        listener.onLogin();
    }

    // no dialog is shown here, so withDialog changes nothing
    public void publish(Feed feed, boolean withDialog, OnPublishListener listener) {
        published.add(feed);
        // The library answers with Facebook's own post id.
        listener.onComplete("post-" + published.size());
    }

    public List<Feed> getPublished() {
        return published;
    }
}
