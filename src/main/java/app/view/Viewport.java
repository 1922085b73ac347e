/*
 * Stores the camera as a min/max rectangle. Every move recentres it and keeps its size, except
 * resize, which sets the size and bottom-left corner outright. lerpTo eases scrollX toward a
 * target on each call and recentres on it. update recentres on a chased Container and then updates
 * the HUD screen.
 */
package app.view;

import app.entity.Container;
import app.event.ActionEvent;
import screen.Screen;

/**
 * The camera: the part of the scene that is shown, minX to maxX by minY to maxY. It can chase an
 * entity and carries the HUD scene drawn over the game scene.
 */
public class Viewport {
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;
    public ActionEvent chaseEntity;
    public Screen hud;
    /** A level's scroll: the left edge it has reached, the map's width, and how fast it closes in. */
    public float scrollX;
    public float scrollLimit;
    /**
     * This is only a default, because lerpTo takes its own speed argument.
     */
    public float scrollSpeed = 0.1f;
    public ActionEvent target;
    public float cameraZ = 1.0f;

    public Viewport(float x, float y, float width, float height) {
        minX = x;
        minY = y;
        maxX = x + width;
        maxY = y + height;
    }

    /** The camera's position: the centre of what it shows, as getCenterX. */
    public float getX() {
        return getCenterX();
    }

    public float getY() {
        return getCenterY();
    }

    public float getWidth() {
        return maxX - minX;
    }

    public float getHeight() {
        return maxY - minY;
    }

    public float getCenterX() {
        return (minX + maxX) * 0.5f;
    }

    public float getCenterY() {
        return (minY + maxY) * 0.5f;
    }

    /** Centres the camera on (x, y). */
    public void setPosition(float x, float y) {
        // Width and height are measured before the move, so the size is kept: a 480 by 320 view
        // centred on (240, 160) spans 0 to 480 by 0 to 320.
        float halfWidth = getWidth() * 0.5f;
        float halfHeight = getHeight() * 0.5f;
        minX = x - halfWidth;
        maxX = x + halfWidth;
        minY = y - halfHeight;
        maxY = y + halfHeight;
    }

    /** Centres the camera on (x, y) at zoom z; the level's scroll starts from there. */
    public void setPosition(float x, float y, float z) {
        setPosition(x, y);
        cameraZ = z;
        // scrollX becomes the new left edge, so a later lerpTo eases from here instead of jumping.
        scrollX = minX;
    }

    /** Puts the camera's bottom-left corner at (x, y) at zoom z; the level's scroll starts from there. */
    public void moveTo(float x, float y, float z) {
        setPosition(x + getWidth() * 0.5f, y + getHeight() * 0.5f, z);
    }

    /** Scrolls toward left edge x, a part of the way each call, never past limit less the width. */
    public void lerpTo(float x, float limit, float speed) {
        // Each call closes the fraction speed of the gap. With scrollX 0, x 100, limit 1000, width
        // 480 and speed 0.1, scrollX becomes 10. The target is capped at limit minus width (520),
        // so the right edge never passes limit.
        scrollX += (Math.min(x, limit - getWidth()) - scrollX) * speed;
        // Only x follows the scroll; the vertical centre stays where it is.
        setPosition(scrollX + getWidth() * 0.5f, getCenterY());
    }

    public void setChaseEntity(ActionEvent entity) {
        chaseEntity = entity;
    }

    /** Shows width by height from left edge x and the bottom, as the menus have it; the scroll starts there. */
    public void resize(float x, float width, float height) {
        minX = x;
        maxX = x + width;
        minY = 0.0f;
        maxY = height;
        scrollX = x;
    }

    /** Follows the chased entity, then updates the HUD. */
    public void update(float seconds) {
        // Only Containers are followed; any other chased ActionEvent leaves the camera where it
        // is.
        if (chaseEntity instanceof Container) {
            Container entity = (Container) chaseEntity;
            float[] centre = entity.localToScene(entity.width * 0.5f, entity.height * 0.5f);
            setPosition(centre[0], centre[1]);
        }
        if (hud != null) {
            hud.update(seconds);
        }
    }
}
