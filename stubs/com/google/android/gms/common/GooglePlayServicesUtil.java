// Stand-in for Google Play services' availability check: the services are always there (0).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    // missing (1), out of date (2) or disabled (3): the user can fix these
    public static boolean isUserRecoverableError(int code) {
        return code >= 1 && code <= 3;
    }

    public static Dialog getErrorDialog(int code, Activity activity, int requestCode) {
        // This is always a plain message dialog, never null, with no button that fixes the error,
        // unlike the library's.
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + code).create();
    }
}
