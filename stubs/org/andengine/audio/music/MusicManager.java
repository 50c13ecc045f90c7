// Stand-in for AndEngine's MusicManager: the engine's music registry; nothing is drawn or played here, so it holds nothing.
package org.andengine.audio.music;

/**
 * Holds nothing here, unlike AndEngine's, which keeps the music it creates.
 */
public class MusicManager {
}
