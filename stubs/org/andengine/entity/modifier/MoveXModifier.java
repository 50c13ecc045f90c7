// Stand-in for AndEngine's MoveXModifier: moves an entity along x over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveXModifier extends EntityModifier {
    private final float fromX, toX;

    public MoveXModifier(float duration, float fromX, float toX) {
        super(duration);
        this.fromX = fromX;
        this.toX = toX;
    }

    @Override
    protected void apply(Entity entity, float fraction) {
        entity.setX(between(fromX, toX, fraction));
    }
}
