// Stand-in for AndEngine's AlphaModifier: fades an entity's alpha over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class AlphaModifier extends EntityModifier {
    private final float fromAlpha, toAlpha;

    public AlphaModifier(float duration, float fromAlpha, float toAlpha) {
        super(duration);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void apply(Entity entity, float fraction) {
        entity.setAlpha(between(fromAlpha, toAlpha, fraction));
    }
}
