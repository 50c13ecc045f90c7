// Stand-in for appcompat's WindowDecorActionBar (obfuscated android.support.v7.internal.a.j): the parts of the
// action bar that an action mode (n) touches, kept as plain state.
package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.b.a_2;
import android.support.v7.b.b;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class j {
    final Context j;
    final ContextView p = new ContextView();
    final Decor o;
    final Overlay m = new Overlay();
    a_2 a;      // the running action mode (an n)
    a_2 b_3;    // a finished mode whose destroy waits until the bar shows again
    b c;        // that mode's callback
    boolean d;  // hide the bar on content scroll
    boolean D;  // hidden by the app
    boolean E;  // hidden by the system

    public j(Context context) {
        j = context;
        o = new Decor(new FrameLayout(context));
    }

    // whether the bar shows: neither the app nor the system hides it, or it is forced
    static boolean b(boolean hiddenByApp, boolean hiddenBySystem, boolean forced) {
        return forced || !(hiddenByApp || hiddenBySystem);
    }

    // switches the bar to (true) or back from (false) the action mode's view
    void d(boolean toActionMode) {
        p.shown = toActionMode;
    }

    Context getThemedContext() {
        return j;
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

        boolean d() {
            return titleOptional;
        }

        // shows the mode's (refreshed) menu
        void a() {
            menuShown = true;
        }

        // ends the mode: its custom view and menu are dropped
        void b() {
            customView = null;
            menuShown = false;
        }
    }

    // the bar's decor: a() is its view
    static class Decor {
        private final ViewGroup view;

        Decor(ViewGroup view) {
            this.view = view;
        }

        ViewGroup a() {
            return view;
        }
    }

    // the layout the bar overlays
    static class Overlay {
        boolean hideOnContentScroll;

        void setHideOnContentScrollEnabled(boolean enabled) {
            hideOnContentScroll = enabled;
        }
    }
}
