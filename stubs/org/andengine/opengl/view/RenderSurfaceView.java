// Stand-in for AndEngine's RenderSurfaceView: the engine's view (no GL); its size comes from the resolution policy and its touches go to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private final Engine engine;

    public RenderSurfaceView(Context context, Engine engine) {
        super(context);
        this.engine = engine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        engine.getEngineOptions().getResolutionPolicy().onMeasure(this, widthMeasureSpec, heightMeasureSpec);
    }

    public void setMeasuredDimensionProxy(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return engine.onTouch(this, event);
    }
}
