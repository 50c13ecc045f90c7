// Stand-in for Box2D's Body: a rigid body in metres (y down), its position being its centre; the PhysicsWorld steps it.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class Body {
    private final BodyDef.BodyType type;
    private final Vector2 position;
    private final Vector2 linearVelocity = new Vector2(0, 0);
    private final Vector2 localCenter = new Vector2(0, 0);
    private float angle, angularVelocity, mass, inertia;
    private boolean fixedRotation;

    public Body(BodyDef.BodyType type, float x, float y, float mass, float inertia) {
        this.type = type;
        position = new Vector2(x, y);
        this.mass = mass;
        this.inertia = inertia;
    }

    public BodyDef.BodyType getType() {
        return type;
    }

    public Vector2 getPosition() {
        return position;
    }

    public float getAngle() {
        return angle;
    }

    public Vector2 getLinearVelocity() {
        return linearVelocity;
    }

    public float getAngularVelocity() {
        return angularVelocity;
    }

    public float getMass() {
        return mass;
    }

    public void setTransform(float x, float y, float angle) {
        position.set(x, y);
        this.angle = angle;
    }

    public void setLinearVelocity(float x, float y) {
        linearVelocity.set(x, y);
    }

    // Velocity += impulse / mass; an off-centre point (world, metres) also spins the body unless its rotation is fixed.
    public void applyLinearImpulse(float impulseX, float impulseY, float pointX, float pointY) {
        if (type != BodyDef.BodyType.DynamicBody || mass <= 0) {
            return;
        }
        linearVelocity.x += impulseX / mass;
        linearVelocity.y += impulseY / mass;
        if (!fixedRotation && inertia > 0) {
            // Box2D takes the lever arm from the centre of mass, not from getPosition(); the two
            // match only while the local centre is (0, 0).
            angularVelocity += ((pointX - position.x) * impulseY - (pointY - position.y) * impulseX) / inertia;
        }
    }

    public MassData getMassData() {
        MassData data = new MassData();
        data.mass = mass;
        data.center.set(localCenter.x, localCenter.y);
        return data;
    }

    // The inertia follows the mass in proportion.
    public void setMassData(MassData data) {
        // Box2D skips non-dynamic bodies and turns a mass of 0 or less into 1, while here any mass
        // is taken as given.
        if (mass > 0) {
            inertia *= data.mass / mass;
        }
        mass = data.mass;
        localCenter.set(data.center.x, data.center.y);
    }

    public void setFixedRotation(boolean fixedRotation) {
        this.fixedRotation = fixedRotation;
        if (fixedRotation) {
            angularVelocity = 0;
        }
    }
}
