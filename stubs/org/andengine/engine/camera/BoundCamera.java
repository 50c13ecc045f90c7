// Stand-in for AndEngine's BoundCamera: a camera kept inside bounds, when they are enabled.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private final float boundsXMin, boundsXMax, boundsYMin, boundsYMax;
    private boolean boundsEnabled;

    public BoundCamera(float x, float y, float width, float height, float boundsXMin, float boundsXMax, float boundsYMin, float boundsYMax) {
        super(x, y, width, height);
        this.boundsXMin = boundsXMin;
        this.boundsXMax = boundsXMax;
        this.boundsYMin = boundsYMin;
        this.boundsYMax = boundsYMax;
    }

    public void setBoundsEnabled(boolean boundsEnabled) {
        this.boundsEnabled = boundsEnabled;
    }

    @Override
    public void setCenter(float centerX, float centerY) {
        if (boundsEnabled) {
            centerX = clamp(centerX, boundsXMin, boundsXMax, getWidth() / 2);
            centerY = clamp(centerY, boundsYMin, boundsYMax, getHeight() / 2);
        }
        super.setCenter(centerX, centerY);
    }

    // Bounds narrower than the camera centre it on them.
    private static float clamp(float center, float min, float max, float half) {
        if (max - min < 2 * half) {
            return (min + max) / 2;
        }
        return Math.max(min + half, Math.min(max - half, center));
    }
}
