// Stand-in for appcompat's SupportMenuInflater (obfuscated android.support.v7.internal.view.e).
package android.support.v7.internal.view;

import android.content.Context;
import android.view.MenuInflater;

public class e extends MenuInflater {
    public e(Context context) {
        super(context);
    }
}
