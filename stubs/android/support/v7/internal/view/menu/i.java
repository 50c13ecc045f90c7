// Stand-in for appcompat's MenuBuilder (obfuscated android.support.v7.internal.view.menu.i): the framework's own
// menu builder under the names n calls.
package android.support.v7.internal.view.menu;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

public class i extends MenuBuilder {
    public i(Context context) {
        super(context);
    }

    public i a(int showAsAction) {
        setDefaultShowAsAction(showAsAction);
        return this;
    }

    public void a(j callback) {
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.onMenuItemSelected(i.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.onMenuModeChange(i.this);
            }
        });
    }

    public void g() {
        stopDispatchingItemsChanged();
    }

    public void h() {
        startDispatchingItemsChanged();
    }
}
