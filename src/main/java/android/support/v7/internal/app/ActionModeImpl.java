/*
 * Implements an action mode that shows its title, subtitle and custom view through the parent
 * WindowDecorActionBar's contextView, and owns a MenuBuilder whose events go to an
 * ActionMode.Callback. The bar calls dispatchOnCreate so the callback can fill the menu, and
 * invalidate reruns onPrepareActionMode. finish either calls onDestroyActionMode at once or hands
 * it to the bar, then resets the bar's mode state. Title, subtitle and the optional flag are kept
 * only in contextView, so the getters read them back from there.
 */
package android.support.v7.internal.app;

import android.support.v7.internal.view.SupportMenuInflater;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

/**
 * Action mode backed by its own menu. The callback is cleared when the mode finishes, so later
 * menu events are ignored.
 */
public class ActionModeImpl extends ActionMode implements MenuBuilder.Callback {

    /**
     * Created in the constructor with this object registered as its callback, so item selections
     * and mode changes arrive at onMenuItemSelected and onMenuModeChange.
     */
    private MenuBuilder menu;
    private ActionMode.Callback callback;
    private WeakReference<View> customView;

    final WindowDecorActionBar actionBar;

    public ActionModeImpl(WindowDecorActionBar parent, ActionMode.Callback callback) {
        super();

        this.actionBar = parent;
        this.callback = callback;
        // Items added without an explicit show-as-action setting default to appearing in the bar
        // only when there is room.
        menu = new MenuBuilder(parent.getThemedContext()).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.setCallback(this);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(actionBar.getThemedContext());
    }

    @Override
    public void setTitle(int resId) {
        setTitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public void setCustomView(View view) {
        actionBar.contextView.setCustomView(view);
        customView = new WeakReference<>(view);
    }

    @Override
    public void setSubtitle(CharSequence charSequence) {
        actionBar.contextView.setSubtitle(charSequence);
    }

    @Override
    public void setTitleOptionalHint(boolean z) {
        super.setTitleOptionalHint(z);
        actionBar.contextView.setTitleOptional(z);
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return actionBar.contextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBar.contextView.getSubtitle();
    }

    @Override
    public boolean isTitleOptional() {
        return actionBar.contextView.isTitleOptional();
    }

    /**
     * Held weakly, so this returns null if no custom view was set or the view has been collected.
     */
    @Override
    public View getCustomView() {
        return customView != null ? customView.get() : null;
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        actionBar.contextView.setTitle(charSequence);
    }

    @Override
    public void finish() {
        // The last step below sets actionBar.actionMode to null, so a second finish call returns
        // here and onDestroyActionMode runs at most once per mode.
        if (actionBar.actionMode != this) {
            return;
        }

        // When checkShowingFlags is false, the mode and its callback are stored on the bar in the
        // deferred fields instead of being called here.
        if (WindowDecorActionBar.checkShowingFlags(actionBar.hiddenByApp, actionBar.hiddenBySystem, false)) {
            callback.onDestroyActionMode(this);
        } else {
            actionBar.deferredDestroyActionMode = this;
            actionBar.deferredModeDestroyCallback = callback;
        }

        // Cleared before the parent is updated, so menu callbacks that arrive after finishing
        // become no-ops.
        callback = null;
        actionBar.animateToMode(false);
        actionBar.contextView.closeMode();
        actionBar.decorToolbar.getViewGroup().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        actionBar.actionMode = null;
    }

    @Override
    public void invalidate() {
        // Item-changed dispatch is paused while the callback edits the menu and resumed in
        // finally, so listeners see the edits together and dispatch restarts even if the callback
        // throws.
        menu.stopDispatchingItemsChanged();
        try {
            callback.onPrepareActionMode(this, menu);
        } finally {
            menu.startDispatchingItemsChanged();
        }
    }

    /**
     * Returns the callback's onCreateActionMode result unchanged, with the same pause of
     * item-changed dispatch that invalidate uses.
     */
    public boolean dispatchOnCreate() {
        menu.stopDispatchingItemsChanged();
        try {
            return callback.onCreateActionMode(this, menu);
        } finally {
            menu.startDispatchingItemsChanged();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        if (callback != null) {
            return callback.onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // Skipped once finished, because the callback is null after finish().
        if (callback != null) {
            // A menu mode change prepares the menu again and then opens the overflow menu in
            // contextView.
            invalidate();
            actionBar.contextView.showOverflowMenu();
        }
    }

}
