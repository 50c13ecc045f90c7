// Stand-in for the Facebook SDK's FacebookDialog: only its result callback is used.
package com.facebook.widget;

import android.content.Intent;

public final class FacebookDialog {
    private FacebookDialog() {
    }

    public interface Callback {
        /**
         * The SDK passes a pending call and a Bundle instead.
         */
        void onComplete(Intent data);

        void onError(Exception error);
    }
}
