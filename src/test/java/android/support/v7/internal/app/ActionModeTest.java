/*
 * Drives an ActionModeImpl against a real WindowDecorActionBar and checks what the bar's context
 * view and fields hold as the mode runs and ends. A recording callback logs each lifecycle call
 * into calls, in order. Tests compare that log with the exact sequence they expect. The test sits
 * in the bar's package so it can read and set fields such as actionMode, hiddenByApp and the
 * deferred-destroy pair directly.
 */
package android.support.v7.internal.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import balloon.bird.GameTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The action mode on its bar, in this package to read the bar's state as the mode leaves it. */
public class ActionModeTest extends GameTestCase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final WindowDecorActionBar bar = new WindowDecorActionBar(context);
    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback method appends one entry to calls. The prepare entry carries the menu size, so
     * a log of "prepare 1" also shows the item added in create is still there.
     */
    private final ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Item id 7 is the one both tests trigger through performIdentifierAction.
            menu.add(0, 7, 0, "Share");
            calls.add("create");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            calls.add("prepare " + menu.size());
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            calls.add("click " + item.getTitle());
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            calls.add("destroy");
        }
    };

    /** Starts a mode as the bar does: created through its callback, then the bar's running mode. */
    private ActionModeImpl start() {
        ActionModeImpl mode = new ActionModeImpl(bar, callback);
        assertTrue(mode.dispatchOnCreate());
        // Setting actionMode is what later lets finish clear it, as the null checks after finish
        // show.
        bar.actionMode = mode;
        bar.animateToMode(true);
        return mode;
    }

    @Test
    public void aModeShowsOnTheBarServesItsMenuAndIsDestroyedWhenFinished() {
        ActionModeImpl mode = start();
        View custom = new View(context);
        mode.setTitle("Pick");
        mode.setSubtitle("2 selected");
        mode.setCustomView(custom);
        mode.setTitleOptionalHint(true);
        assertEquals("Pick", bar.contextView.title);
        assertEquals("2 selected", bar.contextView.subtitle);
        assertSame(custom, bar.contextView.customView);
        assertTrue(bar.contextView.titleOptional);

        // Going through the menu reaches the callback's onActionItemClicked, which logs "click
        // Share".
        assertTrue(mode.getMenu().performIdentifierAction(7, 0));
        mode.invalidate();
        ((MenuBuilder) mode.getMenu()).changeMenuMode();
        assertTrue(bar.contextView.menuShown);

        mode.finish();
        // The order is strict: create, the click, both prepares, and destroy last.
        assertEquals(List.of("create", "click Share", "prepare 1", "prepare 1", "destroy"), calls);
        assertNull(bar.actionMode);
        assertFalse(bar.contextView.shown);
        assertNull(bar.contextView.customView);
    }

    @Test
    public void finishingWhileTheBarIsHiddenDefersTheDestroyAndLaterMenuEventsAreIgnored() {
        ActionModeImpl mode = start();
        // With the bar hidden by the app, finish does not call onDestroyActionMode. It parks the
        // mode and its callback in the bar's deferred fields instead.
        bar.hiddenByApp = true;
        mode.finish();
        assertSame(mode, bar.deferredDestroyActionMode);
        assertSame(callback, bar.deferredModeDestroyCallback);
        assertNull(bar.actionMode);

        // A second finish leaves the deferred callback in place, as the check below confirms.
        mode.finish();
        assertFalse(mode.getMenu().performIdentifierAction(7, 0));
        ((MenuBuilder) mode.getMenu()).changeMenuMode();
        // Only "create" is logged: the destroy is still deferred, and the click and menu mode
        // change after finishing never reach the callback.
        assertEquals(List.of("create"), calls);
        assertSame(callback, bar.deferredModeDestroyCallback);
        assertFalse(bar.contextView.menuShown);
    }
}
