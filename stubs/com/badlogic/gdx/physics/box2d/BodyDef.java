// Stand-in for Box2D's BodyDef: only its body types are used here.
package com.badlogic.gdx.physics.box2d;

public class BodyDef {
    // Kinematic bodies move only by their own velocity; dynamic ones also fall and are pushed.
    public enum BodyType {
        /**
         * Box2D also has StaticBody, which this enum lacks.
         */
        KinematicBody, DynamicBody
    }
}
