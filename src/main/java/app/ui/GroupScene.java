/*
 * Scene that holds a list of Entity items, places them through a LayoutSource, and tracks one
 * active entity across touch events. Clicks go to an optional listener. Only GroupScene instances
 * can be set as child scenes. Clearing the child resets it, and refreshing the layout re-places
 * the items here and in a GroupScene parent.
 */
package app.ui;

import app.view.Viewport;
import app.actor.Entity;
import app.layout.LayoutSource;
import app.view.ChildHost;
import app.view.Renderable;
import app.view.Scene;
import screen.Screen;
import app.event.ActionEvent;
import input.TouchEvent;

import java.util.ArrayList;

public final class GroupScene extends Scene implements ChildHost, Renderable
{
    public final LayoutSource layout;
    public final ArrayList<Entity> entities;

    public Entity activeEntity;
    public OnItemClickListener itemClickListener;

    public GroupScene(Viewport viewport)
    {
        super(viewport);

        entities = new ArrayList<>();
        layout = new LayoutSource();
        itemClickListener = null;

        // Registering itself as host and render listener sends the base scene's child and render
        // callbacks to this object.
        hostListener = this;
        renderListener = this;
    }

    @Override
    public void setChildScene(Screen childScene, boolean firstFlag, boolean secondFlag)
        throws IllegalArgumentException
    {
        if(childScene instanceof GroupScene) {
            // The caller's two flags are replaced by false.
            super.setChildScene(childScene, false, false);
        } else {
            throw new IllegalArgumentException("A " + GroupScene.class.getSimpleName() + " accepts only " + GroupScene.class.getSimpleName() + " as a ChildScene.");
        }
    }

    public void layoutChildren()
    {
        LayoutSource source = (LayoutSource) layout;
        // Item i goes to the slot the layout gives for index i, so list order decides placement.
        for(int i = 0, size = entities.size(); i < size; i++)
            entities.get(i).setPosition(source.getItemX(this, i), source.getItemY(this, i));
    }

    @Override
    public void clearSelection()
    {
        if(activeEntity == null)
            return;

        activeEntity.deselect();
        activeEntity = null;
    }

    @Override
    public void refreshLayout()
    {
        super.refreshLayout();
        layoutChildren();

        // A GroupScene parent re-places its own items too, after this scene's refresh.
        if(parentScene != null && parentScene instanceof GroupScene)
            ((GroupScene)parentScene).layoutChildren();
    }

    @Override
    public void clearChildScene() {
        if(childScene == null) {
            return;
        } else {
            ((GroupScene)((Scene) childScene)).reset();
            childScene = null;
            return;
        }
    }

    /**
     * A down or a move selects the item under the finger, an up clicks it and unselects it, a
     * cancel unselects it.
     */
    @Override
    public boolean onAreaTouched(TouchEvent event, ActionEvent area)
    {
        Entity item = (Entity) area;
        // A different item that was active is deselected first. Touching the same item again only
        // hovers it once more.
        if(event.isDown() || event.action == TouchEvent.MOVE) {
            if(activeEntity != null && activeEntity != item)
                activeEntity.deselect();
            activeEntity = item;
            item.hover();
            return true;
        }
        if(event.isUp()) {
            // Without a listener the up returns false, but the item is still pressed and the
            // active entity cleared.
            boolean handled = itemClickListener != null && itemClickListener.onItemClicked(this, item, event.x, event.y);
            item.press();
            activeEntity = null;
            return handled;
        }
        // Any other action falls through to here, clears the selection and counts as handled.
        clearSelection();
        return true;
    }

    /** Told when an item of the menu is clicked. */
    public interface OnItemClickListener {
        /**
         * On an up event, this return value becomes onAreaTouched's result.
         */
        boolean onItemClicked(GroupScene menu, Entity item, float x, float y);
    }
}
