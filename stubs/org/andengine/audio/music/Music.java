// Stand-in for AndEngine's Music: a music track; no sound device here, so it keeps its play/pause, loop and volume state.
package org.andengine.audio.music;

public class Music {
    private boolean playing;
    private boolean looping;
    private float volume = 1f;

    Music() {
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
