/*
 * Login callback for the Facebook share flow. It carries the value stored as requestCode, which
 * shareOnFacebook fills with the star count, so a successful login goes straight to publishing the
 * post for those stars. Failures, exceptions and the in-progress signal are ignored, and a refused
 * permission is only logged.
 */
package balloon.bird.ui.activities;

import android.util.Log;

import com.sromku.simple.fb.Permission.Type;
import com.sromku.simple.fb.listeners.OnLoginListener;

class FacebookLoginListener implements OnLoginListener {
    final MainActivity activity;
    final int requestCode;

    FacebookLoginListener(MainActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onFail(String reason) {
    }

    @Override
    public void onException(Throwable throwable) {
    }

    @Override
    public void onThinking() {
    }

    @Override
    public void onLogin() {
        activity.publishFeed(requestCode);
        Log.i(activity.tag, "Logged in");
    }

    @Override
    public void onNotAcceptingPermissions(Type type) {
        Log.w(activity.tag, String.format("You didn't accept %s permissions", type.name()));
    }
}
