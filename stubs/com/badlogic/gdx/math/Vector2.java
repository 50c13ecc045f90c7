// Stand-in for libGDX's Vector2: a 2D vector with public x and y.
package com.badlogic.gdx.math;

public class Vector2 {
    public float x, y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
