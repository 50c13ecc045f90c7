/*
 * Small static helpers for random integers, class names and colors built from 0-255 channel
 * values.
 */
package balloon.bird.util;

import java.util.Random;

import org.andengine.util.color.Color;

public class MathUtils {
    public static float toColorComponent(int value){
        // 0.39215687 / 100 equals 1/255, so 255 maps to 1.0 and 51 maps to 0.2.
        return  0.39215687f * value / 100f;
    }

    public static int randomInt(int min, int max) {
        Random rand = new Random();
        // Both bounds are inclusive: randomInt(1, 4) returns 1, 2, 3 or 4.
        return rand.nextInt((max - min) + 1) + min;
    }

    public static String getSimpleClassName(Object object){
        return object.getClass().getSimpleName();
    }

    public static Color createColor(int red, int green, int blue){
        return new Color(toColorComponent(red), toColorComponent(green), toColorComponent(blue), 1f);
    }
}
