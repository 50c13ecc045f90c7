// Stand-in for appcompat's WindowDecorActionBar: the parts of the action bar that an action mode
// (ActionModeImpl) touches, kept as plain state. The real one keeps them private to its own action mode.
package android.support.v7.internal.app;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WindowDecorActionBar {
    final Context context;
    final ContextView contextView = new ContextView();
    final DecorToolbar decorToolbar;
    final OverlayLayout overlayLayout = new OverlayLayout();
    ActionMode actionMode;                                   // the running action mode
    ActionMode deferredDestroyActionMode;                    // a finished mode whose destroy waits until the bar shows again
    ActionMode.Callback deferredModeDestroyCallback;         // that mode's callback
    boolean hideOnContentScroll;
    boolean hiddenByApp;
    boolean hiddenBySystem;

    public WindowDecorActionBar(Context context) {
        this.context = context;
        decorToolbar = new DecorToolbar(new FrameLayout(context));
    }

    // whether the bar shows: neither the app nor the system hides it, or it is forced
    static boolean checkShowingFlags(boolean hiddenByApp, boolean hiddenBySystem, boolean forced) {
        return forced || !(hiddenByApp || hiddenBySystem);
    }

    // switches the bar to (true) or back from (false) the action mode's view
    void animateToMode(boolean toActionMode) {
        // Only a flag is set here, while appcompat animates the bar's views between the normal and
        // the action mode layouts.
        contextView.shown = toActionMode;
    }

    Context getThemedContext() {
        // This always returns the constructor's context, while appcompat wraps it in the theme's
        // action bar widget theme when one is set.
        return context;
    }

    // the bar's action mode view: what the mode shows
    static class ContextView {
        CharSequence title;
        CharSequence subtitle;
        View customView;
        boolean titleOptional;
        boolean shown;
        boolean menuShown;

        void setCustomView(View view) {
            customView = view;
        }

        void setTitle(CharSequence title) {
            this.title = title;
        }

        void setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
        }

        void setTitleOptional(boolean titleOptional) {
            this.titleOptional = titleOptional;
        }

        CharSequence getTitle() {
            return title;
        }

        CharSequence getSubtitle() {
            return subtitle;
        }

        boolean isTitleOptional() {
            return titleOptional;
        }

        // shows the mode's (refreshed) menu
        void showOverflowMenu() {
            menuShown = true;
        }

        // ends the mode: its custom view and menu are dropped
        void closeMode() {
            customView = null;
            menuShown = false;
        }
    }

    // the bar's decor
    static class DecorToolbar {
        private final ViewGroup viewGroup;

        DecorToolbar(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        ViewGroup getViewGroup() {
            return viewGroup;
        }
    }

    // the layout the bar overlays
    static class OverlayLayout {
        boolean hideOnContentScroll;

        void setHideOnContentScrollEnabled(boolean enabled) {
            hideOnContentScroll = enabled;
        }
    }
}
