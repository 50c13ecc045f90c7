// Stand-in for appcompat's ActionMode.Callback (obfuscated android.support.v7.b.b).
package android.support.v7.b;

import android.view.Menu;
import android.view.MenuItem;

public interface b {
    boolean onCreateActionMode(a_2 mode, Menu menu);

    boolean onPrepareActionMode(a_2 mode, Menu menu);

    boolean onActionItemClicked(a_2 mode, MenuItem item);

    void onDestroyActionMode(a_2 mode);
}
