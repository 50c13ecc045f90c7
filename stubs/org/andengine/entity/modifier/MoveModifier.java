// Stand-in for AndEngine's MoveModifier: moves an entity in a straight line over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveModifier extends EntityModifier {
    private final float fromX, toX, fromY, toY;

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(Entity entity, float fraction) {
        entity.setPosition(between(fromX, toX, fraction), between(fromY, toY, fraction));
    }
}
