// Stand-in for AndEngine's GLState: the GL switches sprites set before drawing; here only remembered.
package org.andengine.opengl.util;

public class GLState {
    private boolean dither;

    // True when this turned dithering on.
    public boolean enableDither() {
        boolean changed = !dither;
        dither = true;
        return changed;
    }
}
