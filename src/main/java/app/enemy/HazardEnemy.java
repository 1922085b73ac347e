/*
 * A hazard on a static circular body that does nothing of its own when hit beyond the base
 * handling. On activation it plays a bobbing Movement built from an Interpolator.
 */
package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.modifier.Interpolator;
import app.action.Movement;
import app.view.Viewport;

public abstract class HazardEnemy extends BaseEnemy {

    public HazardEnemy(float i, float j,
                       PageSet s, GameContext ctx,
                       PhysicsWorld w, BodyType bodyType,
                       FixtureDef fd, Viewport b) {
        super(i, j, s, ctx, 1, w, bodyType, fd, b);
        this.enabled = false;
    }

    @Override
    public final void onHit() {
        super.onHit();
    }

    @Override
    public final void createBody(PhysicsWorld w, FixtureDef fd) {
        // Radius is 0.4 of width; a width of 64 gives r = 25.6.
        float r = 4f * (this.width)/10f;
        this.body = BodyFactory.createCircle(w, this.x, this.y, r, BodyType.StaticBody, fd);
        // Registered with both BodyBinding flags false, unlike the enemies that pass true, true.
        BodyBinding binding = new BodyBinding(this, this.body, false, false);
        w.add(binding);
    }

    @Override
    public final void onActivate() {
        // The Interpolator receives 0.15 and the amplitude negated, -20.
        float r = 20f;
        Movement bob = new Movement(new Interpolator(0.15f, -r));
        this.play(bob);
    }
}
