// Stand-in for AndEngine's BaseGameActivity: makes the engine and its surface view, creates the game on the first resume (resources, scene, populate) and resumes it; a pause stops the engine.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean gameCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        EngineOptions options = mEngine.getEngineOptions();
        if (options.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setRequestedOrientation(options.getScreenOrientation().getActivityInfoOrientation());
        mRenderSurfaceView = new RenderSurfaceView(this, mEngine);
        // Centred in the content frame: a surface larger than the screen overflows evenly on both sides.
        setContentView(mRenderSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameCreated) {
            onResumeGame();
        } else {
            // The game is made on the first onResume, with each callback run straight away;
            // AndEngine starts this when its GL surface is created.
            onCreateResources(() -> onCreateScene(scene -> {
                mEngine.setScene(scene);
                onPopulateScene(scene, () -> {
                    gameCreated = true;
                    onResumeGame();
                });
            }));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only stops the engine, while AndEngine's activity also destroys the engine and
        // calls the game's resource and destroy hooks.
        mEngine.stop();
    }

    @Override
    public void onResumeGame() {
        mEngine.start();
    }

    public void onPauseGame() {
        mEngine.stop();
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }
}
