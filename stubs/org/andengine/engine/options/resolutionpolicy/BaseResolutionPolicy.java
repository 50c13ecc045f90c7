// Stand-in for AndEngine's BaseResolutionPolicy: decides the render surface's size from the measure specs it is given.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseResolutionPolicy {
    public abstract void onMeasure(RenderSurfaceView renderSurfaceView, int widthMeasureSpec, int heightMeasureSpec);

    protected static void throwOnNotMeasureSpecEXACTLY(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("This resolution policy requires MeasureSpec.EXACTLY for width and height");
        }
    }
}
