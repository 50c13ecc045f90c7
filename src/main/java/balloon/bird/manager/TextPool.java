/*
 * Creates short-lived text labels above a balloon, clamped so they stay inside the side margins,
 * and drops them after half a second. init supplies the buffer manager, scene, font and an empty
 * list, and must run before spawnLabel. spawnLabel builds a TimedText, adds it to the list and
 * raises obtainedCount. recycleExpired, under the instance lock, lowers the count through
 * recycleLabel, then removes, detaches and disposes each expired label.
 */
package balloon.bird.manager;

import balloon.bird.model.SpritePool;
import balloon.bird.model.TimedText;
import balloon.bird.model.balloon.BalloonSprite;
import balloon.bird.ui.scenes.GameScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Pool for short-lived text labels shown above a balloon.
 */
public class TextPool extends SpritePool {
    private LinkedList<TimedText> labels;
    private VertexBufferObjectManager bufferManager;
    private GameScene scene;

    public static TextPool instance;
    public static TextPool getInstance() {
        if (instance == null) {
            instance = new TextPool();
        }
        return instance;
    }


    private StrokeFont font;

    public TextPool(int initialSize) {
        items = new ArrayList<Object>(initialSize);
    }

    public TextPool() {
        this(0);
    }

    public void init(VertexBufferObjectManager bufferManager, GameScene scene,
                     StrokeFont pop) {
        this.bufferManager = bufferManager;
        this.scene = scene;
        labels = new LinkedList<TimedText>();
        font = pop;
    }

    public Object spawnLabel(BalloonSprite popSprite, String text) {

        // The label is built at x 0 because its width is needed to centre it. Its y is 200 above
        // the balloon's top.
        TimedText labelSprite = new TimedText(0, popSprite.getY() - 200,
                font, text, bufferManager);

        // Centres the label over the balloon, then clamps it to the margins. For example, with a
        // left margin of 40, a design width of 1280 and a label width of 100, the range is 60 to
        // 1120. A balloon at x 0 with width 80 gives -10, which is raised to 60.
        float xTextPos = popSprite.getX() + popSprite.getWidth()/2 - labelSprite.getWidth()/2;
        final float LEFTMOST_TEXT_POS_X = scene.getLeftMargin()+20;
        final float RIGHTMOST_TEXT_POS_X = scene.getActivity().getDesignSize().x
                - scene.getLeftMargin() - labelSprite.getWidth() - 20;
        if (xTextPos < LEFTMOST_TEXT_POS_X) {
            xTextPos = LEFTMOST_TEXT_POS_X;
        } else if (xTextPos > RIGHTMOST_TEXT_POS_X) {
            xTextPos = RIGHTMOST_TEXT_POS_X;
        }
        labelSprite.setX(xTextPos);

        obtainedCount++;
        labels.add(labelSprite);
        return labelSprite;
    }

    /**
     * Only adjusts the count. The caller must remove the label from the list and dispose of it.
     */
    public synchronized void recycleLabel(TimedText sprite) {
        if (sprite == null) {
            throw new IllegalArgumentException("Cannot recycle null item!");
        }
        // A negative count is only logged; the decrement is not undone.
        obtainedCount--;
        if (obtainedCount < 0) {
            Debug.e("More items recycled than obtained!");
        }
    }

    public void recycleExpired() {

        synchronized (this) {
            Iterator<TimedText> iter = labels.iterator();
            while (iter.hasNext()) {
                TimedText item = iter.next();
                // Uses wall-clock time, so a label is removed on the first call after it is more
                // than 500 ms old.
                if ((System.currentTimeMillis() - item.getCreationTime()) > 500) {

                    getInstance().recycleLabel(item);
                    iter.remove();
                    // Detaching and disposing come after iter.remove, so the label is out of the
                    // list before its resources are released.
                    item.detachSelf();
                    item.dispose();
                }
            }
        }

    }
}
