/*
 * An enemy with a pentagon-shaped static body and an extra circular fixture below it. When
 * activated it moves left at moveSpeed, 4, after setting pause(150). A hit counts it down and then
 * either stops it or launches it along the knockback direction, the same as PatrolEnemy.
 */
package app.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.view.Viewport;

public abstract class SensorEnemy extends BaseEnemy {
    public final float moveSpeed = 4f;

    public SensorEnemy(float i, float j,
                       PageSet s, GameContext ctx,
                       PhysicsWorld w, BodyType bodyType,
                       FixtureDef fd, Viewport b) {
        super(i, j, s, ctx, 1, w, bodyType, fd, b);
        // maxSpeed matches moveSpeed, the speed onActivate sets.
        this.maxSpeed = this.moveSpeed;
    }

    @Override
    public final void onHit() {
        super.onHit();
        // With no knockback direction the enemy stops instead of being launched.
        if (this.knockbackDirection == 0) {
            this.countdown();
            this.stopAndWait();
        } else {
            this.countdown();
            this.launch(this.knockbackDirection);
        }
    }

    @Override
    public final void createBody(PhysicsWorld w, FixtureDef fd) {
        // Example: width and height of 64 give x1 = y1 = 0.7, r = 0.49, shoulders at 0.245, peak
        // at 0.49 and bottom at -0.91.
        float x1 = 0.35f * this.width/32f;
        float y1 = 0.35f * this.height/32f;
        float r = 3.5f * y1/5f;
        Vector2[] pts = new Vector2[5];
        pts[0] = new Vector2(x1, -y1 * 6.5f/5f);
        pts[1] = new Vector2(x1, r * 2.5f/5f);
        // The single peak point at x 0 gives the top a pointed shape.
        pts[2] = new Vector2(0, r);
        pts[3] = new Vector2(-x1, r * 2.5f/5f);
        pts[4] = new Vector2(-x1, -y1 * 6.5f/5f);
        Body b = this.body = BodyFactory.createPolygon(w, this, pts, BodyType.StaticBody, fd);
        BodyBinding binding = new BodyBinding(this, b, true, true);
        w.add(binding);
        // Extra circular fixture below the body
        CircleShape s = new CircleShape();
        s.setRadius(0.5f);
        s.setPosition(new Vector2(0, -0.3f));
        // The passed-in FixtureDef is reused for the circle, so its other settings carry over to
        // the second fixture.
        fd.shape = s;
        fd.isSensor = false;
        b.createFixture(fd);
        // createFixture copies the shape into the fixture, so disposing the CircleShape afterwards
        // leaves the fixture intact.
        s.dispose();
    }

    @Override
    public final void onActivate() {
        this.body.setLinearVelocity(new Vector2(-moveSpeed, 0));
        this.pause(150);
    }
}
