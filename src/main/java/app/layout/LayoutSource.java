/*
 * Works out each item's position from its index, the camera size and the heights of the entities
 * above it.
 */
package app.layout;

import app.ui.GroupScene;

/**
 * Lays a menu's items out in a column centred in its camera: the first item on top, spacing apart.
 * startY is the height of the whole column.
 */
public class LayoutSource {
    public float startY;
    public float spacing = 20.0f;

    public float getItemX(GroupScene scene, int index) {
        return scene.camera.getWidth() * 0.5f;
    }

    public float getItemY(GroupScene scene, int index) {
        // For example, camera height 704 and startY 300 give a top of 502. A first item 60 high is
        // centred at 472. The second starts at 502 - (60 + 20) = 422, and its y is 422 minus half
        // its own height. index must be below the entity count.
        float top = (scene.camera.getHeight() + startY) * 0.5f;
        for (int i = 0; i < index; i++) {
            top -= scene.entities.get(i).getHeight() + spacing;
        }
        return top - scene.entities.get(index).getHeight() * 0.5f;
    }
}
