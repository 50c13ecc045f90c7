// Stand-in for AndEngine's SoundManager: the engine's sound registry; nothing is drawn or played here, so it holds nothing.
package org.andengine.audio.sound;

/**
 * Holds nothing here, unlike AndEngine's, which keeps the sounds it loads.
 */
public class SoundManager {
}
