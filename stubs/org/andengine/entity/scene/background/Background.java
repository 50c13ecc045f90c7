// Stand-in for AndEngine's Background: a plain colour behind the scene (nothing is drawn here).
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background implements IBackground {
    private final Color color;

    public Background(Color color) {
        this.color = color;
    }
}
