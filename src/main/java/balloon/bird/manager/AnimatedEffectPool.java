/*
 * Creates one-shot pop animations centred on a point and keeps each created sprite in a list. init
 * stores the buffer manager, scene and activity and starts an empty list. spawn then picks one of
 * two tiled regions from the scene, sets the size and frame timing, and attaches a
 * HideOnFinishListener that hides the sprite when its single run ends. Each spawn builds a new
 * AnimatedSprite and raises obtainedCount.
 */
package balloon.bird.manager;

import android.content.Context;

import balloon.bird.model.SpritePool;
import balloon.bird.ui.activities.MainActivity;
import balloon.bird.ui.scenes.MenuScene;

import java.util.ArrayList;
import java.util.LinkedList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Singleton pool of pop animations. init must run before spawn, because bufferManager, scene
 * and the sprites list are set only there.
 */
public class AnimatedEffectPool extends SpritePool {
    public static AnimatedEffectPool instance;
    private VertexBufferObjectManager bufferManager;
    private LinkedList<AnimatedSprite> sprites;
    private Context context;
    private MainActivity activity;
    private MenuScene scene;


    public AnimatedEffectPool(int initialSize) {
        items = new ArrayList<Object>(initialSize);
    }

    public AnimatedEffectPool() {
        this(0);
    }

    public static AnimatedEffectPool getInstance() {
        if (instance == null)
            instance = new AnimatedEffectPool();
        return instance;
    }

    public void init(VertexBufferObjectManager bufferManager,
                     MenuScene scene, MainActivity activity) {
        this.bufferManager = bufferManager;
        this.activity = activity;
        this.scene = scene;
        // Reads the context through the activity, so init needs a non-null activity.
        this.context = this.activity.getAppContext();
        sprites = new LinkedList<AnimatedSprite>();
    }

    public Object spawn(int x, int y, boolean big) {
        TiledTextureRegion textureRegion;
        // The small pop is 430x430 with 35 ms per frame. The big pop switches to tiled region 1 at
        // 636x450 with 50 ms per frame.
        int width = 430;
        int height = 430;
        int frameRate = 35;

        if(big){
            textureRegion = scene.getTiledRegion(1);
            width = 636;
            height = 450;
            frameRate = 50;
        }else{
            textureRegion = scene.getTiledRegion(0);
        }
        // Subtracting half the size centres the sprite on (x, y). For example, a small pop at
        // (500, 300) starts at (285, 85).
        AnimatedSprite popSprite = new AnimatedSprite(x - width / 2, y
                - height / 2, textureRegion, bufferManager);
        // The false argument plays the animation once, so onAnimationFinished fires a single time.
        popSprite.animate(frameRate, false,
                new HideOnFinishListener(this, popSprite));

        obtainedCount++;
        sprites.add(popSprite);
        return popSprite;
    }
}
