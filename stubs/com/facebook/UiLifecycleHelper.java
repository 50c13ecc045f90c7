// Stand-in for the Facebook SDK's UiLifecycleHelper: no session lives here; activity results go to the dialog callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    public interface StatusCallback {
    }

    public UiLifecycleHelper(Activity activity, StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
        // The request code is ignored here, so every result reaches the callback.
        if (resultCode == Activity.RESULT_OK) {
            callback.onComplete(data);
        } else {
            callback.onError(new Exception("result code " + resultCode));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
