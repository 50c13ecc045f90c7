// Stand-in for AndEngine's Entity (with Shape's size, touch and collision parts): a node of the scene tree; x/y is its top-left in its parent's space, y grows down.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity {
    private float x, y, width, height;
    private float scale = 1, scaleCenterX, scaleCenterY, rotation;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true, ignoreUpdate;
    private int zIndex;
    private Entity parent;
    private final List<Entity> children = new ArrayList<>();
    private final List<IEntityModifier> modifiers = new ArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();

    public Entity() {
    }

    // Sized entities scale about their centre unless told otherwise.
    protected Entity(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        scaleCenterX = width / 2;
        scaleCenterY = height / 2;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    protected void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidthScaled() {
        return width * scale;
    }

    public float getHeightScaled() {
        return height * scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setScaleCenter(float x, float y) {
        scaleCenterX = x;
        scaleCenterY = y;
    }

    // Degrees; kept for physics connectors, it does not change the bounding box.
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Color getColor() {
        return new Color(red, green, blue, alpha);
    }

    // As in AndEngine, the colour's alpha becomes the entity's alpha.
    public void setColor(Color color) {
        red = color.getRed();
        green = color.getGreen();
        blue = color.getBlue();
        alpha = color.getAlpha();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    public Entity getParent() {
        return parent;
    }

    public int getChildCount() {
        return children.size();
    }

    public Entity getChildByIndex(int index) {
        return children.get(index);
    }

    // A child has one parent: attaching it elsewhere first takes it from the old one.
    public void attachChild(Entity child) {
        // AndEngine instead throws an IllegalStateException when the child already has a parent,
        // so code that relies on this quiet move will fail there.
        if (child.parent != null) {
            child.parent.detachChild(child);
        }
        children.add(child);
        child.parent = this;
    }

    public boolean detachChild(Entity child) {
        if (child == null || !children.remove(child)) {
            return false;
        }
        child.parent = null;
        return true;
    }

    public boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    // Stable: children with equal z-index keep their order.
    public void sortChildren() {
        children.sort(Comparator.comparingInt(Entity::getZIndex));
    }

    // No GL buffers here to free.
    public void dispose() {
    }

    public void registerEntityModifier(IEntityModifier modifier) {
        modifiers.add(modifier);
    }

    public void clearEntityModifiers() {
        modifiers.clear();
    }

    public void registerUpdateHandler(IUpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public boolean unregisterUpdateHandler(IUpdateHandler handler) {
        return updateHandlers.remove(handler);
    }

    public void onUpdate(float secondsElapsed) {
        if (!ignoreUpdate) {
            onManagedUpdate(secondsElapsed);
        }
    }

    // Modifiers, then update handlers, then children; each over a copy, as updates attach and detach things.
    protected void onManagedUpdate(float secondsElapsed) {
        if (!modifiers.isEmpty()) {
            for (IEntityModifier modifier : new ArrayList<>(modifiers)) {
                modifier.onUpdate(secondsElapsed, this);
                if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
                    modifiers.remove(modifier);
                }
            }
        }
        if (!updateHandlers.isEmpty()) {
            for (IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
                if (updateHandlers.contains(handler)) {
                    handler.onUpdate(secondsElapsed);
                }
            }
        }
        if (!children.isEmpty()) {
            for (Entity child : new ArrayList<>(children)) {
                if (child.parent == this) {
                    child.onUpdate(secondsElapsed);
                }
            }
        }
    }

    /**
     * Only update handlers and children are reset here; AndEngine's reset also restores the
     * entity's own visibility, rotation, scale and colour and resets its modifiers.
     */
    public void reset() {
        for (IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
            handler.reset();
        }
        for (Entity child : new ArrayList<>(children)) {
            child.reset();
        }
    }

    // The draw walk: a visible entity, then its children in order.
    public void onDraw(GLState glState, Camera camera) {
        if (!visible) {
            return;
        }
        preDraw(glState, camera);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).onDraw(glState, camera);
        }
    }

    protected void preDraw(GLState glState, Camera camera) {
    }

    public boolean onAreaTouched(TouchEvent touchEvent, float localX, float localY) {
        return false;
    }

    public float[] getSceneCenterCoordinates() {
        return toScene(width / 2, height / 2);
    }

    /**
     * Undoes position and scale only, so rotation is ignored; AndEngine inverts the full
     * transformation, so a rotated entity gives other local coordinates there.
     */
    public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
        float[] p = parent == null ? new float[] {sceneX, sceneY} : parent.convertSceneToLocalCoordinates(sceneX, sceneY);
        return new float[] {scaleCenterX + (p[0] - x - scaleCenterX) / scale, scaleCenterY + (p[1] - y - scaleCenterY) / scale};
    }

    /**
     * An axis-aligned box from position and scale; AndEngine tests the shape's transformed
     * corners, so rotated entities can answer differently.
     */
    public boolean contains(float sceneX, float sceneY) {
        float[] b = sceneBounds();
        return sceneX >= b[0] && sceneX <= b[2] && sceneY >= b[1] && sceneY <= b[3];
    }

    /**
     * Also axis-aligned and blind to rotation, unlike AndEngine's shape collision check, which
     * uses the rotated corners.
     */
    public boolean collidesWith(Entity other) {
        float[] a = sceneBounds();
        float[] b = other.sceneBounds();
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    private float[] toScene(float localX, float localY) {
        float px = x + scaleCenterX + (localX - scaleCenterX) * scale;
        float py = y + scaleCenterY + (localY - scaleCenterY) * scale;
        return parent == null ? new float[] {px, py} : parent.toScene(px, py);
    }

    // {left, top, right, bottom} in scene space.
    private float[] sceneBounds() {
        float[] a = toScene(0, 0);
        float[] b = toScene(width, height);
        return new float[] {Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1])};
    }
}
