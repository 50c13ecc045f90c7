// Stand-in for Box2D's FixtureDef: the material of a body's shape.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
    public float density;
    public float restitution;
    /**
     * This starts at 0 here, while Box2D's friction defaults to 0.2.
     */
    public float friction;
}
