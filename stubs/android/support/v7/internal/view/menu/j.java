// Stand-in for appcompat's MenuBuilder.Callback (obfuscated android.support.v7.internal.view.menu.j).
package android.support.v7.internal.view.menu;

import android.view.MenuItem;

public interface j {
    boolean onMenuItemSelected(i menu, MenuItem item);

    void onMenuModeChange(i menu);
}
