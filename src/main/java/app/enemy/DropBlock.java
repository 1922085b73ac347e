/*
 * A falling block that hangs on a static box body until it is activated, then turns dynamic and is
 * pushed downward. update watches the vertical velocity, and once it reads exactly zero the block
 * becomes static ground: its collision filter is replaced, its user data becomes "ground" and it
 * is marked finished. A hit stuns it instead, which stops update from converting it. The hit also
 * takes the body out of the simulation and plays a short frame sequence whose completion listener
 * hides the block.
 */
package app.enemy;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.context.GameContext;
import app.core.GameState;
import app.entity.Entity;
import app.texture.PageSet;
import app.physics.BodyBinding;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import app.view.Viewport;

public abstract class DropBlock extends BaseEnemy {
    /**
     * Category and mask written into every fixture on landing, so the landed block filters
     * contacts as ground.
     */
    public final short groundCategoryBits;
    public final short groundMaskBits;

    public DropBlock(float i, float j, GameContext ctx,
                     BodyType bodyType,
                     FixtureDef fd, Viewport b,
                     PhysicsWorld w, PageSet s) {
        super(i, j, s, ctx, 1, w, bodyType, fd, b);
        this.groundMaskBits = (short) 1006;
        this.groundCategoryBits = (short) 0x0001;
        // phase starts at 1 and is set to 0 when the block lands in update.
        this.wakeOnSight = true;
        this.phase = 1;
        this.enabled = false;
    }

    @Override
    public final void onHit() {
        super.onHit();
        if (GameState.instance.soundStomp != null) {
            GameState.instance.soundStomp.play();
        }
        // Once stunned, update returns early, so a block hit in mid-fall never runs the landing
        // conversion.
        this.stunned = true;
        this.body.setLinearVelocity(0, 0);
        this.busy = false;
        // visible is cleared and finished set only when this listener's onComplete fires, not at the
        // moment of the hit.
        Entity.Listener die = new Entity.Listener() {
            @Override public void onFrame(int index) {}
            @Override public void onComplete() {
                DropBlock.this.visible = false;
                DropBlock.this.finished = true;
            }
            @Override public void onCancel() {}
            @Override public void onRepeat() {}
        };
        // Six frame durations; playSequence runs indices 0 through pattern.length - 1, that is 0
        // to 5.
        long[] pattern = new long[] {0, 0, 100, 100, 100, 100};
        playSequence(pattern, 0, pattern.length - 1, false);
        addListener(die);
        // An inactive Box2D body takes no part in collisions or stepping, so the block stops
        // falling and touching anything while the sequence plays.
        this.body.setActive(false);
    }

    @Override
    public final void createBody(PhysicsWorld w, FixtureDef fd) {
        // Width 128 - 4 = 124 and height 128; the body is static, so it stays in place until
        // onActivate changes its type.
        Body b = this.body = BodyFactory.createBox(w, this.x, this.y, 128 - 4, 128, BodyType.StaticBody, fd);
        BodyBinding binding = new BodyBinding(this, b, true, true);
        w.add(binding);
    }

    @Override
    public final void onActivate() {
        // Switching to dynamic lets gravity act, and the impulse of (0, -20) at the centre of mass
        // adds an immediate downward speed.
        this.body.setType(BodyType.DynamicBody);
        this.body.applyLinearImpulse(new Vector2(0, -20), new Vector2(this.body.getWorldCenter()), true);
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        // Nothing changes before activation, when the body is still static.
        if (!this.activated) return;
        if (this.stunned) return;
        // Exactly zero vertical velocity is taken as having landed.
        if (this.body.getLinearVelocity().y == 0) {
            if (GameState.instance.fallingBlockSound != null) {
                GameState.instance.fallingBlockSound.play();
            }
            // Landed: turn into static ground
            this.body.setType(BodyType.StaticBody);
            Array<Fixture> fixtures = this.body.getFixtureList();
            // The filter is read from the first fixture only and then applied to all fixtures.
            Filter filter = fixtures.get(0).getFilterData();
            filter.maskBits = this.groundMaskBits;
            filter.categoryBits = this.groundCategoryBits;
            this.phase = 0;
            this.body.setUserData("ground");
            for (int i = 0; i < this.body.getFixtureList().size; ++i)
                this.body.getFixtureList().get(i).setFilterData(filter);
            this.resetGravity();
            this.resetPhysics();
            this.finished = true;
        }
    }
}
