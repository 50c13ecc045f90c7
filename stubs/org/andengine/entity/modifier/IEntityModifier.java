// Stand-in for AndEngine's IEntityModifier: changes an entity over time, one update at a time.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public interface IEntityModifier {
    void onUpdate(float secondsElapsed, Entity entity);

    boolean isFinished();

    boolean isAutoUnregisterWhenFinished();

    void setAutoUnregisterWhenFinished(boolean autoUnregister);
}
