/*
 * Platform that stays still until the camera comes near it, then moves back and forth along one
 * axis. The constructor builds a physics body bound to the entity and sets a difficulty stage.
 * Once the level has started and the platform comes into range, update gives it a random speed,
 * sets its first velocity and adds a MovingPlatformUpdater. That updater reads direction, speed,
 * minY, maxY, travelDistance and moveState to turn the platform around. Subclasses supply
 * onActivate.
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
import java.util.Random;

public abstract class AbstractPlatform extends Entity {

    public final Body body;
    public final int direction; // 0 = horizontal, 1 = vertical
    public final BodyDef.BodyType bodyType;
    public boolean activated;
    public final PlayerEntity player;
    public final float travelDistance;
    public float speed;
    public final float minY;
    public final float maxY;
    public int moveState; // 1 = moving up/right, -1 = moving down/left
    public final Viewport viewport;

    public AbstractPlatform(float width, float height, PageSet pages, GameContext graphics, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixture, Viewport viewport, int direction, PlayerEntity player, float travelDistance, int difficulty) {
        super(width, height, pages, graphics);
        this.direction = direction;
        this.viewport = viewport;
        this.bodyType = bodyType;
        // Stage changes only for a positive difficulty: hard mode gives 3, any multiple of 10
        // gives 4, otherwise the value is divided by 20 as an integer, so 35 gives 1, 40 gives 4
        // and 7 gives 0.
        if (difficulty > 0) {
            if (GameState.instance.level.hardMode) {
                this.stage = 3;
            } else if (difficulty % 10 == 0) {
                this.stage = 4;
            } else {
                this.stage = difficulty / 20;
            }
        }
        this.activated = false;
        this.moveState = 1;
        gravityEnabled = false;
        // minY and maxY keep the first two constructor arguments, which also go to Entity;
        // MovingPlatformUpdater uses minY as the start of horizontal travel and maxY as the start
        // of vertical travel.
        this.minY = width;
        this.maxY = height;
        body = BodyFactory.createBody(physicsWorld, this, bodyType, fixture);
        hasBody = true;
        physicsWorld.addBinding(new BodyBinding(this, body, true, true));
        body.setUserData("ground");

        this.player = player;
        // For example 3 tiles become 96 pixels, the distance past minY or maxY at which the
        // updater turns the platform back.
        this.travelDistance = 32f * travelDistance; // tiles to pixels
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (GameState.instance.level.started) {
            // Activation happens once, when x lies strictly between 600 pixels left and 704 pixels
            // right of the viewport centre.
            if (!activated && x - viewport.getCenterX() < 704f && x - viewport.getCenterX() > -600f) {
                activated = true;
                body.setType(bodyType);
                if (GameState.instance.level.hardMode) {
                    this.stage = 3;
                }
                // Speed falls in [6, 8); a direction other than 0 or 1 gets no starting velocity
                // but still gets the updater.
                speed = new Random().nextFloat() * 2f + 6f;
                if (direction == 1) {
                    body.setLinearVelocity(new Vector2(0f, speed));
                } else if (direction == 0) {
                    body.setLinearVelocity(new Vector2(speed, 0f));
                }
                addAction(new MovingPlatformUpdater(this));
            }
        }
        // Runs on every update, before and after activation, even while the level has not started.
        onActivate();
    }

    public abstract void onActivate();
}
