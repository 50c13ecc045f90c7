/*
 * Immutable pair of float coordinates, fixed at construction and only read afterwards.
 */
package balloon.bird.model;

/**
 * A point in scene coordinates.
 */
public class Point2 {
    private final float x;
    private final float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
