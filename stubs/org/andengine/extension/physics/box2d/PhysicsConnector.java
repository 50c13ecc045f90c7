// Stand-in for AndEngine's PhysicsConnector: after each world step, puts its shape where its body is (body position = shape centre) and, if asked, turns it.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;

public class PhysicsConnector {
    private final Entity shape;
    private final Body body;
    private final boolean updatePosition, updateRotation;

    public PhysicsConnector(Entity shape, Body body, boolean updatePosition, boolean updateRotation) {
        this.shape = shape;
        this.body = body;
        this.updatePosition = updatePosition;
        this.updateRotation = updateRotation;
    }

    void onUpdate() {
        if (updatePosition) {
            Vector2 position = body.getPosition();
            shape.setPosition(position.x * PhysicsWorld.PIXELS_PER_METRE - shape.getWidth() / 2,
                    position.y * PhysicsWorld.PIXELS_PER_METRE - shape.getHeight() / 2);
        }
        if (updateRotation) {
            shape.setRotation((float) Math.toDegrees(body.getAngle()));
        }
    }
}
