// Stand-in for AndEngine's SpriteBackground: a sprite drawn behind the scene, so it goes through the draw walk first.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class SpriteBackground implements IBackground {
    private final Sprite sprite;

    public SpriteBackground(Sprite sprite) {
        this.sprite = sprite;
    }

    public void onDraw(GLState glState, Camera camera) {
        sprite.onDraw(glState, camera);
    }
}
