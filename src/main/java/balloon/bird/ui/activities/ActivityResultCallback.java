/*
 * Receives the outcome of a Facebook dialog and only writes it to the log under the activity's
 * tag; no app state changes.
 */
package balloon.bird.ui.activities;

import android.content.Intent;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

/**
 * Logs how a Facebook dialog opened by the activity ended.
 */
class ActivityResultCallback implements FacebookDialog.Callback {
    final MainActivity activity;

    ActivityResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Intent data) {
        Log.i(activity.tag, "Facebook dialog done");
    }

    @Override
    public void onError(Exception error) {
        Log.e(activity.tag, "Facebook dialog failed", error);
    }
}
