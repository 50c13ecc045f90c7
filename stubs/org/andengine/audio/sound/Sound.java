// Stand-in for AndEngine's Sound: a short sound effect; no sound device here, so it only counts its plays.
package org.andengine.audio.sound;

public class Sound {
    private int playCount;

    Sound() {
    }

    public void play() {
        playCount++;
    }

    public int getPlayCount() {
        return playCount;
    }
}
