// Stand-in for AndEngine's Engine: runs about 60 frames a second on the main looper (update handlers, camera, scene, HUD, then the draw walk) and turns surface touches into TouchEvents.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    /**
     * A fixed delay of about 16 ms between frames; AndEngine's plain Engine has no fixed step and
     * ticks as often as its update thread and drawing allow.
     */
    private static final long FRAME_MILLIS = 1000 / 60;

    private final EngineOptions engineOptions;
    private final Camera camera;
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    /**
     * Created whatever the audio options say; AndEngine's engine makes its music and sound
     * managers only when the options ask for music or sound.
     */
    private final MusicManager musicManager = new MusicManager();
    private final SoundManager soundManager = new SoundManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final GLState glState = new GLState();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::onFrame;
    private Scene scene;
    private boolean running;
    private long lastTick;

    public Engine(EngineOptions engineOptions) {
        this.engineOptions = engineOptions;
        camera = engineOptions.getCamera();
    }

    public EngineOptions getEngineOptions() {
        return engineOptions;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        Log.d("Engine", "scene: " + scene.getClass().getSimpleName());
        this.scene = scene;
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    public boolean unregisterUpdateHandler(IUpdateHandler updateHandler) {
        return updateHandlers.remove(updateHandler);
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public void start() {
        if (!running) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    private void onFrame() {
        long now = SystemClock.uptimeMillis();
        float secondsElapsed = (now - lastTick) / 1000f;
        lastTick = now;
        onUpdate(secondsElapsed);
        onDraw();
        if (running) {
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    // Handlers run over a copy: a timer callback may unregister itself or register others.
    private void onUpdate(float secondsElapsed) {
        for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) {
            if (updateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(secondsElapsed);
            }
        }
        camera.onUpdate(secondsElapsed);
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
        HUD hud = camera.getHUD();
        if (hud != null) {
            hud.onUpdate(secondsElapsed);
        }
    }

    private void onDraw() {
        if (scene != null) {
            scene.onDraw(glState, camera);
        }
        HUD hud = camera.getHUD();
        if (hud != null) {
            hud.onDraw(glState, camera);
        }
    }

    // Surface pixels become camera coordinates: the HUD gets them first, then the scene (offset by the camera's position).
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX() * camera.getWidth() / view.getMeasuredWidth();
        float y = event.getY() * camera.getHeight() / view.getMeasuredHeight();
        int action = event.getActionMasked();
        HUD hud = camera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(new TouchEvent(x, y, action))) {
            return true;
        }
        if (scene != null) {
            scene.onSceneTouchEvent(new TouchEvent(x + camera.getXMin(), y + camera.getYMin(), action));
        }
        return true;
    }
}
