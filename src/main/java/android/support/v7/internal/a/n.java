package android.support.v7.internal.a;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Action mode backed by its own menu. The callback b is cleared when the mode finishes, so later
 * menu events are ignored.
 */
public class n extends android.support.v7.b.a_2 implements android.support.v7.internal.view.menu.j {

    private android.support.v7.internal.view.menu.i c;
    private android.support.v7.b.b b;
    private WeakReference<View> d;

    final j a;

    public n(j parent, android.support.v7.b.b callback) {
        super();

        this.a = parent;
        this.b = callback;
        c = new android.support.v7.internal.view.menu.i(parent.getThemedContext()).a(1);
        c.a(this);
    }

    @Override
    public MenuInflater a() {
        return new android.support.v7.internal.view.e(a.getThemedContext());
    }

    @Override
    public void a(int resId) {
        b(a.j.getResources().getString(resId));
    }

    @Override
    public void a(View view) {
        a.p.setCustomView(view);
        d = new WeakReference<>(view);
    }

    @Override
    public void a(CharSequence charSequence) {
        a.p.setSubtitle(charSequence);
    }

    @Override
    public void a(boolean z) {
        super.a(z);
        a.p.setTitleOptional(z);
    }

    @Override
    public Menu b() {
        return c;
    }

    @Override
    public CharSequence f() {
        return a.p.getTitle();
    }

    @Override
    public CharSequence g() {
        return a.p.getSubtitle();
    }

    @Override
    public boolean h() {
        return a.p.d();
    }

    /**
     * Held weakly, so this returns null if no custom view was set or the view has been collected.
     */
    @Override
    public View i() {
        return d != null ? (View) d.get() : null;
    }

    @Override
    public void b(int resId) {
        a(a.j.getResources().getString(resId));
    }

    @Override
    public void b(CharSequence charSequence) {
        a.p.setTitle(charSequence);
    }

    @Override
    public void c() {
        if (a.a != this) {
            return;
        }

        if (j.b(a.D, a.E, false)) {
            b.onDestroyActionMode(this);
        } else {
            a.b_3 = this;
            a.c = b;
        }

        // Cleared before the parent is updated, so menu callbacks that arrive after finishing
        // become no-ops.
        b = null;
        a.d(false);
        a.p.b();
        a.o.a().sendAccessibilityEvent(32);
        a.m.setHideOnContentScrollEnabled(a.d);
        a.a = null;
    }

    @Override
    public void d() {
        c.g();
        try {
            b.onPrepareActionMode(this, c);
        } finally {
            c.h();
        }
    }

    public boolean e() {
        c.g();
        try {
            return b.onCreateActionMode(this, c);
        } finally {
            c.h();
        }
    }

    @Override
    public boolean onMenuItemSelected(android.support.v7.internal.view.menu.i iVar, MenuItem menuItem) {
        if (b != null) {
            return b.onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public void onMenuModeChange(android.support.v7.internal.view.menu.i iVar) {
        // Skipped once finished, because b is null after c().
        if (b != null) {
            d();
            a.p.a();
        }
    }

}
