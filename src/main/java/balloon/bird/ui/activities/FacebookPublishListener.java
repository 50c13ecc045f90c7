/*
 * Publish callback passed by publishFeed. On completion it keeps the base library behaviour and
 * then logs success under the activity's tag.
 */
package balloon.bird.ui.activities;

import android.util.Log;

import com.sromku.simple.fb.listeners.OnPublishListener;

class FacebookPublishListener extends OnPublishListener {
    final MainActivity activity;
    FacebookPublishListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(String postId) {
        super.onComplete(postId);
        Log.i(activity.tag, "Publish ok!");
    }
}
