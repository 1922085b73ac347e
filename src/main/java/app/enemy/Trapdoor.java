/*
 * Trapdoor is a one-hit enemy on a static circle body. After activation it waits a random delay of
 * under 0.5 s and then hands off to TrapdoorTrigger, which repeatedly moves it 105 units from
 * startY and back. Its body follows the sprite's y on each update while it is not stunned. Hitting
 * or launching it deactivates the body and fades it over 0.2 s.
 */
package app.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.core.GameState;
import app.game.Level;
import com.badlogic.gdx.math.Vector2;
import app.modifier.ColorValue;
import app.modifier.ParallelAction;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import app.timer.Action;
import app.view.Viewport;

public abstract class Trapdoor extends BaseEnemy {

    public final Level level;
    public final float startY;
    public ParallelAction fall = null;

    public Trapdoor(float x, float y, GameContext context, BodyDef.BodyType initialType, FixtureDef fixtureDef, Level level, Viewport viewport, PhysicsWorld physicsWorld, PageSet pageSet) {
        super(x, y, pageSet, context, 1, physicsWorld, initialType, fixtureDef, viewport);
        setScale(0.9f, 0.9f);
        startY = y;
        this.level = level;
    }

    @Override
    public final void onHit() {
        super.onHit();
        countdown();
        setFrame(0);
        body.setActive(false);
        clearActions();
        stopAll();
        addMovement(new ColorValue(0.2f, 1f, 0f));
    }

    @Override
    public final void launch(int direction) {
        // The base launch always receives -1, and the hit handling then runs as it does for a
        // direct hit.
        super.launch(-1);
        onHit();
    }

    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
        body = BodyFactory.createCircleBody(world, x, y,
            width * 3 / 10, BodyDef.BodyType.StaticBody, fixtureDef);
        world.addBinding(new BodyBinding(this, body, false, false));
    }

    @Override
    public final void onActivate() {
        pause(150);
        addAction(
            new Action(GameState.instance.random.nextFloat() / 2f, false, new TrapdoorTrigger(this)));
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        if (!stunned) {
            // Only y follows the sprite; the body keeps its current x.
            body.setTransform(new Vector2(body.getPosition().x, y / 32f), 0);
        }
    }
}
