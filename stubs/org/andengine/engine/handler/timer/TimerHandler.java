// Stand-in for AndEngine's TimerHandler: an update handler that calls back once its seconds have passed (once, until reset).
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float timerSeconds;
    private final ITimerCallback callback;
    private float elapsed;
    private boolean triggered;

    public TimerHandler(float timerSeconds, ITimerCallback callback) {
        this.timerSeconds = timerSeconds;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        if (triggered) {
            return;
        }
        elapsed += secondsElapsed;
        if (elapsed >= timerSeconds) {
            triggered = true;
            callback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        elapsed = 0;
        triggered = false;
    }
}
