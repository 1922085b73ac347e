/*
 * Platform that tilts on a hinge. The constructor makes its body, a hidden static anchor at its
 * centre and a revolute joint between them, limited to 30 degrees either way. It also adds a bar
 * sprite as a child. update calls onStand on the StaticBlock subclass whenever the level's player
 * stands on it.
 */
package app.scene;

import app.core.GameState;
import app.sprite.Bar;
import app.entity.Entity;
import app.game.StaticBlock;
import app.context.GameContext;
import app.entity.Container;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import shapes.FilledRect;
import app.texture.PageSet;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public abstract class SeesawPlatform extends Entity {

    public SeesawPlatform(float width, float height, PageSet pages, GameContext graphics, PhysicsWorld physics, BodyDef.BodyType bodyType, FixtureDef fixture, int level) {
        super(width, height, pages, graphics);
        setScale(1.4f);
        gravityEnabled = false;
        // Same stage rule as the other platforms: positive level only, hard mode gives 3,
        // multiples of 10 give 4, otherwise level / 20, so 45 gives 2.
        if (level > 0) {
            if (GameState.instance.level.hardMode) {
                this.stage = 3;
            } else if (level % 10 == 0) {
                this.stage = 4;
            } else {
                this.stage = level / 20;
            }
        }
        Body platformBody = BodyFactory.createBody(physics, this, bodyType, fixture);
        physics.addBinding(new BodyBinding(this, platformBody, true, true));

        // The 5 by 5 rectangle at half the width and height is never drawn; it serves as the
        // entity for the anchor body.
        Container anchor = new FilledRect(this.width / 2f, this.height / 2f, 5f, 5f, graphics);
        anchor.visible = false;
        addChild(anchor);

        Container bar = new Bar(this.width / 2f, this.height / 2f, GameState.instance.pageMovingPlatform, graphics);
        addChild(bar);
        bar.setScale(0.61f);

        bar.fill = 0.9f;
        bar.centered = true;
        bar.setFlipped(true);

        // The anchor body is static with zero density, friction and restitution, so it stays fixed
        // while the platform turns around it.
        FixtureDef anchorFixture = new FixtureDef();
        anchorFixture.density = 0.0f;
        anchorFixture.restitution = 0.0f;
        anchorFixture.friction = 0.0f;
        anchorFixture.isSensor = false;
        Body anchorBody = BodyFactory.createBody(physics, anchor, BodyDef.BodyType.StaticBody, anchorFixture);

        hasBody = true;
        platformBody.setUserData("ground");

        RevoluteJointDef joint = new RevoluteJointDef();
        // The pivot is the anchor body's world centre, and the platform may rotate from -30 to 30
        // degrees around it.
        joint.initialize(anchorBody, platformBody, anchorBody.getWorldCenter());
        joint.enableLimit = true;
        joint.lowerAngle = (float) Math.toRadians(-30.0);
        joint.upperAngle = (float) Math.toRadians(30.0);

        physics.world.createJoint(joint);

        // Shifts the entity 65 pixels left after the bodies and joint exist.
        setX(this.x - 65f);
        platformBody.setType(bodyType);
        // Repeats the hard mode stage so it also applies when level is 0 or less.
        if (GameState.instance.level.hardMode) {
            this.stage = 3;
        }
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        // Assumes every instance is a StaticBlock; any other subclass throws ClassCastException.
        StaticBlock staticBlock = (StaticBlock) this;
        if (staticBlock.level.player.isStandingOn(staticBlock)) {
            staticBlock.onStand();
        }
    }
}
