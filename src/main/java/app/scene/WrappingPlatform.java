/*
 * Falling platform that loops. Once its y drops below -50, it moves its body 250 pixels above the
 * current top platform's body and becomes the new top. This keeps the factory's five platforms
 * cycling 250 apart.
 */
package app.scene;

import app.view.Viewport;
import app.context.GameContext;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class WrappingPlatform extends FallingPlatform {

    public final PlatformFactory factory;

    public WrappingPlatform(PlatformFactory factory, float width, float height, PageSet pages, GameContext graphics, PhysicsWorld physics, BodyDef.BodyType bodyType, FixtureDef fixture, Viewport viewport) {
        super(width, height, pages, graphics, physics, bodyType, fixture, viewport);
        this.factory = factory;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        if (y < -50f) {
            // If the top body sits at 1050/32, this one goes to 1300/32; its x is kept.
            this.body.setTransform(this.body.getPosition().x, factory.topPlatform.body.getPosition().y + 250f / 32f, 0f);
            factory.topPlatform = this;
        }
    }
}
