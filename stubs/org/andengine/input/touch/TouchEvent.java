// Stand-in for AndEngine's TouchEvent: a touch's action and its point in the receiving scene's coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

    private final float x, y;
    private final int action;

    /**
     * Unlike AndEngine's pooled TouchEvent, this one carries no pointer id and no MotionEvent.
     */
    public TouchEvent(float x, float y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getAction() {
        return action;
    }

    public boolean isActionDown() {
        return action == ACTION_DOWN;
    }
}
