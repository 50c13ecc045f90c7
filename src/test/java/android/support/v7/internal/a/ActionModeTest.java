package android.support.v7.internal.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.b.a_2;
import android.support.v7.b.b;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import balloon.bird.GameTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The action mode n on its bar j, in this package to read the bar's state as the mode leaves it. */
public class ActionModeTest extends GameTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final j bar = new j(context);
    private final List<String> calls = new ArrayList<>();
    private final b callback = new b() {
        @Override
        public boolean onCreateActionMode(a_2 mode, Menu menu) {
            menu.add(0, 7, 0, "Share");
            calls.add("create");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(a_2 mode, Menu menu) {
            calls.add("prepare " + menu.size());
            return true;
        }

        @Override
        public boolean onActionItemClicked(a_2 mode, MenuItem item) {
            calls.add("click " + item.getTitle());
            return true;
        }

        @Override
        public void onDestroyActionMode(a_2 mode) {
            calls.add("destroy");
        }
    };

    /** Starts a mode as the bar does: created through its callback, then the bar's running mode. */
    private n start() {
        n mode = new n(bar, callback);
        assertTrue(mode.e());
        bar.a = mode;
        bar.d(true);
        return mode;
    }

    @Test
    public void aModeShowsOnTheBarServesItsMenuAndIsDestroyedWhenFinished() {
        n mode = start();
        View custom = new View(context);
        mode.b("Pick");
        mode.a("2 selected");
        mode.a(custom);
        mode.a(true);
        assertEquals("Pick", bar.p.title);
        assertEquals("2 selected", bar.p.subtitle);
        assertSame(custom, bar.p.customView);
        assertTrue(bar.p.titleOptional);

        assertTrue(mode.b().performIdentifierAction(7, 0));
        mode.d();
        ((android.support.v7.internal.view.menu.i) mode.b()).changeMenuMode();
        assertTrue(bar.p.menuShown);

        mode.c();
        assertEquals(List.of("create", "click Share", "prepare 1", "prepare 1", "destroy"), calls);
        assertNull(bar.a);
        assertFalse(bar.p.shown);
        assertNull(bar.p.customView);
    }

    @Test
    public void finishingWhileTheBarIsHiddenDefersTheDestroyAndLaterMenuEventsAreIgnored() {
        n mode = start();
        bar.D = true;
        mode.c();
        assertSame(mode, bar.b_3);
        assertSame(callback, bar.c);
        assertNull(bar.a);

        mode.c();
        assertFalse(mode.b().performIdentifierAction(7, 0));
        ((android.support.v7.internal.view.menu.i) mode.b()).changeMenuMode();
        assertEquals(List.of("create"), calls);
        assertSame(callback, bar.c);
        assertFalse(bar.p.menuShown);
    }
}
