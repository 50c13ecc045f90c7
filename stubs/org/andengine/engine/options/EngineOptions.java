// Stand-in for AndEngine's EngineOptions: how the engine is set up (screen, resolution policy, camera, audio needs).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.BaseResolutionPolicy;

public class EngineOptions {
    public static class AudioOptions {
        private boolean needsMusic, needsSound;
        private final SoundOptions soundOptions = new SoundOptions();

        public void setNeedsMusic(boolean needsMusic) {
            this.needsMusic = needsMusic;
        }

        public void setNeedsSound(boolean needsSound) {
            this.needsSound = needsSound;
        }

        public SoundOptions getSoundOptions() {
            return soundOptions;
        }
    }

    public static class SoundOptions {
        /**
         * Stored but read by nothing here; AndEngine sizes its sound pool with it.
         */
        private int maxSimultaneousStreams;

        public void setMaxSimultaneousStreams(int maxSimultaneousStreams) {
            this.maxSimultaneousStreams = maxSimultaneousStreams;
        }
    }

    private final boolean fullscreen;
    private final ScreenOrientation screenOrientation;
    private final BaseResolutionPolicy resolutionPolicy;
    private final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, BaseResolutionPolicy resolutionPolicy, Camera camera) {
        this.fullscreen = fullscreen;
        this.screenOrientation = screenOrientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public BaseResolutionPolicy getResolutionPolicy() {
        return resolutionPolicy;
    }

    public Camera getCamera() {
        return camera;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }
}
