/*
 * Holds two points and returns the straight-line Euclidean distance between them, for example 5
 * for (0,0) and (3,4).
 */
package balloon.bird.util;

import balloon.bird.model.Point2;

public class DistanceCalculator {

    Point2 start;
    Point2 end;

    public DistanceCalculator(Point2 start, Point2 end) {
        this.start = start;
        this.end = end;
    }

    public double distance() {
        return Math.sqrt((start.getX() - end.getX()) * (start.getX() - end.getX())
                + (start.getY() - end.getY()) * (start.getY() - end.getY()));
    }
}
