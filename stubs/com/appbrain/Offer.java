// Stand-in for AppBrain's ad offer (the unnamed type g_2.a() returns): counts the times it was shown.
package com.appbrain;

import android.content.Context;

public class Offer {
    private int shown;

    public synchronized void b(Context context) {
        shown++;
    }

    public synchronized int getShownCount() {
        return shown;
    }
}
