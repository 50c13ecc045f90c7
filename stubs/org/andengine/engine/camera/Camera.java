// Stand-in for AndEngine's Camera: the visible part of the scene, with an optional chased entity and a HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;

public class Camera {
    private float xMin, xMax, yMin, yMax;
    private HUD hud;
    private Entity chaseEntity;

    public Camera(float x, float y, float width, float height) {
        xMin = x;
        xMax = x + width;
        yMin = y;
        yMax = y + height;
    }

    public float getXMin() {
        return xMin;
    }

    public float getYMin() {
        return yMin;
    }

    public float getWidth() {
        return xMax - xMin;
    }

    public float getHeight() {
        return yMax - yMin;
    }

    public float getCenterX() {
        return (xMin + xMax) / 2;
    }

    public void setCenter(float centerX, float centerY) {
        float halfWidth = getWidth() / 2;
        float halfHeight = getHeight() / 2;
        xMin = centerX - halfWidth;
        xMax = centerX + halfWidth;
        yMin = centerY - halfHeight;
        yMax = centerY + halfHeight;
    }

    public HUD getHUD() {
        return hud;
    }

    public void setHUD(HUD hud) {
        this.hud = hud;
    }

    public void setChaseEntity(Entity chaseEntity) {
        this.chaseEntity = chaseEntity;
    }

    // Once a frame: centre on the chased entity's scene centre.
    public void onUpdate(float secondsElapsed) {
        // Unlike AndEngine's Camera, which also updates its HUD on each frame, this stub only
        // follows the chased entity.
        if (chaseEntity != null) {
            float[] center = chaseEntity.getSceneCenterCoordinates();
            setCenter(center[0], center[1]);
        }
    }
}
