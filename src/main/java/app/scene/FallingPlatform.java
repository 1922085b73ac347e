/*
 * Platform that waits until the level has started and its x lies within 600 pixels left or 704
 * pixels right of the viewport centre, then starts moving downward at a fixed velocity. Its body
 * is bound to the entity and tagged "ground". WrappingPlatform extends it, and PlatformFactory
 * builds stacks of those.
 */
package app.scene;

import app.view.Viewport;
import app.core.GameState;
import app.entity.Entity;
import app.context.GameContext;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class FallingPlatform extends Entity {

    public final Body body;
    public final BodyDef.BodyType bodyType;
    public final Viewport reference;
    public boolean activated;

    public FallingPlatform(float width, float height, PageSet pages, GameContext graphics, PhysicsWorld physics, BodyDef.BodyType bodyType, FixtureDef fixture, Viewport viewport) {
        super(width, height, pages, graphics);
        this.reference = viewport;
        this.bodyType = bodyType;
        this.activated = false;
        gravityEnabled = false;
        // Stage starts at 0; PlatformFactory may raise it after construction, and hard mode sets
        // it to 3 on activation.
        this.stage = 0;
        body = BodyFactory.createBody(physics, this, bodyType, fixture);
        hasBody = true;
        physics.addBinding(new BodyBinding(this, body, true, true));
        body.setUserData("ground");
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (GameState.instance.level.started) {
            if (!activated && x - reference.getCenterX() < 704f && x - reference.getCenterX() > -600f) {
                activated = true;
                // Re-applies the body type given at construction before the velocity is set.
                body.setType(bodyType);
                if (GameState.instance.level.hardMode) {
                    this.stage = 3;
                }
                // Velocity is set once here, with negative y meaning downward; nothing in this
                // class changes it later.
                body.setLinearVelocity(new Vector2(0f, -6f));
            }
        }
    }
}
