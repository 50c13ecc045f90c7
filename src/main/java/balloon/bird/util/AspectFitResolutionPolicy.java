/*
 * Resolution policy that sizes the render view to the base aspect ratio. It records, in base-scene
 * units, how much of the scene falls outside the screen on each side.
 */
package balloon.bird.util;

import android.view.View;

import org.andengine.engine.options.resolutionpolicy.BaseResolutionPolicy;
import org.andengine.opengl.view.RenderSurfaceView;

public class AspectFitResolutionPolicy extends BaseResolutionPolicy {
    private final float baseWidth;
    private final float baseHeight;

    private float verticalMargin;
    private float horizontalMargin;

    public AspectFitResolutionPolicy(float baseWidth, float baseHeight) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        verticalMargin = 0;
        horizontalMargin = 0;
    }

    public float getVerticalMargin() {
        return verticalMargin;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    public void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec) {
        throwOnNotMeasureSpecEXACTLY(pWidthMeasureSpec, pHeightMeasureSpec);

        int width = View.MeasureSpec.getSize(pWidthMeasureSpec);
        int height = View.MeasureSpec.getSize(pHeightMeasureSpec);

        float baseRatio = baseWidth / baseHeight;
        float ratio = width / (float) height;

        // Worked case: a 480x800 base (ratio 0.6) on a 1080x1920 screen (ratio 0.5625) takes this
        // branch. Width becomes 1152, wider than the screen, and horizontalMargin is (480 - 450) /
        // 2 = 15. Only the margin for the adjusted axis is written; the other keeps its prior
        // value.
        if  (width / (float) height < (baseWidth / baseHeight)) {
            width = (int) (height * baseRatio);
            horizontalMargin = (baseWidth - (ratio * baseHeight)) / 2;

        } else {
            height = (int) (width / baseRatio);
            verticalMargin = (baseHeight - (baseWidth / ratio)) / 2;
        }

        pRenderSurfaceView.setMeasuredDimensionProxy(width, height);
    }
}
