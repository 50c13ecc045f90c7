// Stand-in for Box2D's MassData: a body's mass (kg) and centre of mass (local, metres).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class MassData {
    /**
     * libGDX's MassData also has an I (inertia) field, which this one lacks.
     */
    public float mass;
    public final Vector2 center = new Vector2(0, 0);
}
