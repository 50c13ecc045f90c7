// Stand-in for AndEngine's PhysicsFactory: fixture definitions, and box or circle bodies made from a shape's scaled size (mass = density * area in m^2).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.Entity;

public class PhysicsFactory {
    public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = elasticity;
        fixtureDef.friction = friction;
        return fixtureDef;
    }

    /**
     * Only the fixture's density counts here, through the mass; friction and restitution have no
     * effect, unlike Box2D, where they shape every contact.
     */
    public static Body createBoxBody(PhysicsWorld world, Entity shape, BodyType type, FixtureDef fixtureDef) {
        float halfWidth = shape.getWidthScaled() / 2 / PhysicsWorld.PIXELS_PER_METRE;
        float halfHeight = shape.getHeightScaled() / 2 / PhysicsWorld.PIXELS_PER_METRE;
        float mass = fixtureDef.density * 4 * halfWidth * halfHeight;
        return world.createBody(shape, type, halfWidth, halfHeight, mass, mass * (halfWidth * halfWidth + halfHeight * halfHeight) / 3);
    }

    // The radius is half the scaled width; the circle's box is used for landing.
    public static Body createCircleBody(PhysicsWorld world, Entity shape, BodyType type, FixtureDef fixtureDef) {
        float radius = shape.getWidthScaled() / 2 / PhysicsWorld.PIXELS_PER_METRE;
        float mass = fixtureDef.density * (float) Math.PI * radius * radius;
        return world.createBody(shape, type, radius, radius, mass, mass * radius * radius / 2);
    }
}
