// Stand-in for AndEngine's ScreenOrientation: the orientation the activity asks for.
package org.andengine.engine.options;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation {
    /**
     * Only the sensor-landscape value is defined here; AndEngine's enum also has fixed and
     * portrait orientations.
     */
    LANDSCAPE_SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    private final int activityInfoOrientation;

    ScreenOrientation(int activityInfoOrientation) {
        this.activityInfoOrientation = activityInfoOrientation;
    }

    public int getActivityInfoOrientation() {
        return activityInfoOrientation;
    }
}
