// Stand-in for AndEngine's EntityModifier: a modifier spanning a duration in seconds, counted from its first update.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public abstract class EntityModifier implements IEntityModifier {
    private final float duration;
    private float elapsed;
    private boolean finished;
    private boolean autoUnregisterWhenFinished = true;

    protected EntityModifier(float duration) {
        this.duration = duration;
    }

    // Sets the entity to the value at this fraction (0 to 1) of the span.
    protected abstract void apply(Entity entity, float fraction);

    protected static float between(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    @Override
    public void onUpdate(float secondsElapsed, Entity entity) {
        if (finished) {
            return;
        }
        elapsed += secondsElapsed;
        float fraction = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
        apply(entity, fraction);
        finished = fraction >= 1;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean isAutoUnregisterWhenFinished() {
        return autoUnregisterWhenFinished;
    }

    @Override
    public void setAutoUnregisterWhenFinished(boolean autoUnregister) {
        autoUnregisterWhenFinished = autoUnregister;
    }
}
