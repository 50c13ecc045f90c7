// Stand-in for AndEngine's PhysicsWorld: a plain Box2D stand-in (32 px to the metre, y down) that falls, moves and lands bodies, then moves their connected shapes.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class PhysicsWorld implements IUpdateHandler {
    static final float PIXELS_PER_METRE = 32;
    private static final float EPSILON = 0.001f;

    private Vector2 gravity;
    // Each body with its half width and half height in metres.
    private final Map<Body, float[]> bodies = new LinkedHashMap<>();
    private final List<PhysicsConnector> connectors = new ArrayList<>();

    public PhysicsWorld(Vector2 gravity, boolean allowSleep) {
        this.gravity = gravity;
    }

    public void setGravity(Vector2 gravity) {
        this.gravity = gravity;
    }

    public void registerPhysicsConnector(PhysicsConnector connector) {
        connectors.add(connector);
    }

    public boolean unregisterPhysicsConnector(PhysicsConnector connector) {
        return connectors.remove(connector);
    }

    public void destroyBody(Body body) {
        bodies.remove(body);
    }

    // A body centred on the shape's scene centre.
    Body createBody(Entity shape, BodyType type, float halfWidth, float halfHeight, float mass, float inertia) {
        float[] center = shape.getSceneCenterCoordinates();
        Body body = new Body(type, center[0] / PIXELS_PER_METRE, center[1] / PIXELS_PER_METRE, mass, inertia);
        bodies.put(body, new float[] {halfWidth, halfHeight});
        return body;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        for (Map.Entry<Body, float[]> entry : bodies.entrySet()) {
            Body body = entry.getKey();
            boolean dynamic = body.getType() == BodyType.DynamicBody;
            // A dynamic body with zero mass stays put here; Box2D gives such a body a mass of one
            // and simulates it.
            if (dynamic && body.getMass() <= 0) {
                continue;
            }
            Vector2 velocity = body.getLinearVelocity();
            if (dynamic) {
                velocity.x += gravity.x * secondsElapsed;
                velocity.y += gravity.y * secondsElapsed;
            }
            Vector2 position = body.getPosition();
            float x = position.x + velocity.x * secondsElapsed;
            float y = position.y + velocity.y * secondsElapsed;
            // Only a downward move onto a non-dynamic box is stopped, with no bounce; dynamic
            // bodies pass through each other and through boxes from below or the side, unlike
            // Box2D, which separates every overlapping pair.
            if (dynamic && velocity.y > 0) {
                float landedY = land(entry.getValue(), position.y, x, y);
                if (landedY < y) {
                    y = landedY;
                    velocity.y = 0;
                }
            }
            body.setTransform(x, y, body.getAngle() + body.getAngularVelocity() * secondsElapsed);
        }
        for (PhysicsConnector connector : new ArrayList<>(connectors)) {
            connector.onUpdate();
        }
    }

    // Where a box falling from oldY to (x, y) comes to rest on the highest non-dynamic box it would pass into from above; y if none.
    private float land(float[] half, float oldY, float x, float y) {
        float restY = y;
        for (Map.Entry<Body, float[]> entry : bodies.entrySet()) {
            Body other = entry.getKey();
            if (other.getType() == BodyType.DynamicBody) {
                continue;
            }
            float[] otherHalf = entry.getValue();
            Vector2 p = other.getPosition();
            float top = p.y - otherHalf[1];
            boolean overlapsX = x - half[0] < p.x + otherHalf[0] && x + half[0] > p.x - otherHalf[0];
            if (overlapsX && oldY + half[1] <= top + EPSILON && y + half[1] > top) {
                restY = Math.min(restY, top - half[1]);
            }
        }
        return restY;
    }

    @Override
    public void reset() {
    }
}
