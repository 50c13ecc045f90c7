// Stand-in for AndEngine's Color: red, green, blue and alpha from 0 to 1.
package org.andengine.util.color;

public class Color {
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    private final float red, green, blue, alpha;

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public float getAlpha() {
        return alpha;
    }

    // Alpha in the top byte, then blue, green, red in the lowest.
    public int getABGRPackedInt() {
        return ((int) (alpha * 255) << 24) | ((int) (blue * 255) << 16) | ((int) (green * 255) << 8) | (int) (red * 255);
    }
}
