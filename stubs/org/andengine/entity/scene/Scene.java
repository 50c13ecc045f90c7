// Stand-in for AndEngine's Scene: the root entity the engine updates and draws; it hands touches to its touch areas, top first, then to its listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Scene extends Entity {
    private IBackground background;
    private boolean backgroundEnabled = true;
    private final List<Entity> touchAreas = new ArrayList<>();
    private IOnSceneTouchListener onSceneTouchListener;

    public void setBackground(IBackground background) {
        this.background = background;
    }

    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
        onSceneTouchListener = listener;
    }

    public void registerTouchArea(Entity area) {
        touchAreas.add(area);
    }

    public boolean unregisterTouchArea(Entity area) {
        return touchAreas.remove(area);
    }

    // Binding a move to the area its down touched is not modelled: every event is asked of the areas anew.
    public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) {
    }

    @Override
    public void onDraw(GLState glState, Camera camera) {
        // Only a SpriteBackground is drawn here; in AndEngine every enabled background draws
        // itself, a plain Background by clearing the screen to its colour, and
        // RepeatingSpriteBackground is itself a SpriteBackground.
        if (backgroundEnabled && background instanceof SpriteBackground) {
            ((SpriteBackground) background).onDraw(glState, camera);
        }
        super.onDraw(glState, camera);
    }

    // The event is in this scene's coordinates. Areas are asked whether visible or not; the first to return true ends it.
    public boolean onSceneTouchEvent(TouchEvent event) {
        for (Entity area : touchAreasTopFirst()) {
            if (area.contains(event.getX(), event.getY())) {
                float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
                if (area.onAreaTouched(event, local[0], local[1])) {
                    return true;
                }
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, event);
    }

    // Drawn later means on top: sort by draw-walk position, latest first; areas outside the tree come last.
    private List<Entity> touchAreasTopFirst() {
        Map<Entity, Integer> drawOrder = new IdentityHashMap<>();
        number(this, drawOrder);
        List<Entity> areas = new ArrayList<>(touchAreas);
        Collections.reverse(areas);
        areas.sort(Comparator.comparingInt(area -> -drawOrder.getOrDefault(area, -1)));
        return areas;
    }

    private static void number(Entity entity, Map<Entity, Integer> drawOrder) {
        drawOrder.put(entity, drawOrder.size());
        for (int i = 0; i < entity.getChildCount(); i++) {
            number(entity.getChildByIndex(i), drawOrder);
        }
    }
}
