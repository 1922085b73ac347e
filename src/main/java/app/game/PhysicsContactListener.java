/*
 * Box2D contact listener that turns fixture contacts into a Level's shared state. Pairs are
 * recognised by BodyFactory.hasTag or by body user data being a SaveHolder, and beginContact and
 * endContact test each pair in both orders because either fixture can be A. Ground contacts of the
 * player's "foot" fixture are counted in game.footContacts: the first one sets landing state and
 * the end of the last one sets take-off state. Trap and enemy contacts set and clear touchingTrap
 * and touchingEnemy, while preSolve disables the physical response between player and enemies so
 * they overlap instead of colliding.
 */
package app.game;

import app.physics.BodyFactory;
import app.enemy.BaseEnemy;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import game.ui.SaveHolder;

public final class PhysicsContactListener implements ContactListener {
    /**
     * Level whose grounded, footContacts, touchingTrap, touchingEnemy, player and physicsWorld
     * this listener reads and writes.
     */
    public final Level game;

    public PhysicsContactListener(Level level) {
        this.game = level;
    }

    @Override
    public final void beginContact(Contact contact) {
        // Despite the names these are just fixtures A and B; every branch below checks tags in
        // both orders, so either one may be the player, ground, star, bullet, trap or enemy.
        Fixture f_floor = contact.getFixtureA();
        Fixture f_monster = contact.getFixtureB();
        // Contacts where either body has no user data are ignored entirely.
        if (f_floor.getBody().getUserData() != null && f_monster.getBody().getUserData() != null) {
            if (BodyFactory.hasTag(f_monster, "player") && BodyFactory.hasTag(f_floor, "ground")) {
                // Only the fixture whose user data reads "foot" counts as standing; other player
                // fixtures touching ground change nothing here.
                if (f_monster.getUserData().toString().equals("foot")) {
                    this.game.grounded = true;
                    // Landing state is reset only on the first foot contact; with the foot over
                    // two ground tiles, footContacts goes from 0 to 1 with the reset and then from
                    // 1 to 2 without it.
                    if (this.game.footContacts == 0) {
                        this.game.player.boostTimer = 1;
                        this.game.player.elapsedTime = 0;
                        this.game.player.queuedSlide = true;
                        this.game.player.hurt = false;
                        this.game.player.jumpLocked = false;
                        // A landing with no horizontal speed and jump charges left switches to the
                        // idle frame.
                        if (f_monster.getBody().getLinearVelocity().x == 0.0f && this.game.player.jumpCharges > 0) {
                            this.game.player.updateIdleFrame();
                        }
                        // jumpLocked was cleared just above, so only actionPending decides this.
                        if (this.game.player.actionPending && !this.game.player.jumpLocked) {
                            this.game.player.updateAnimation();
                        }
                    }
                    // Incremented on every foot-ground begin; endContact decrements it under its
                    // own conditions and clamps it at 0.
                    this.game.footContacts++;
                }
            } else if (BodyFactory.hasTag(f_floor, "player") && BodyFactory.hasTag(f_monster, "ground")) {
                // Same handling with the player fixture as A and the ground as B.
                if (f_floor.getUserData().toString().equals("foot")) {
                    this.game.grounded = true;
                    if (this.game.footContacts == 0) {
                        this.game.player.boostTimer = 1;
                        this.game.player.elapsedTime = 0;
                        this.game.player.queuedSlide = true;
                        this.game.player.hurt = false;
                        this.game.player.jumpLocked = false;
                        if (f_floor.getBody().getLinearVelocity().x == 0.0f && this.game.player.jumpCharges > 0) {
                            this.game.player.updateIdleFrame();
                        }
                        if (this.game.player.actionPending && !this.game.player.jumpLocked) {
                            this.game.player.updateAnimation();
                        }
                    }
                    this.game.footContacts++;
                }
            } else if (BodyFactory.hasTag(f_monster, "player") && BodyFactory.hasTag(f_floor, "trap")) {
                // The trap flag is set on contact between any player fixture, foot or not, and a
                // trap.
                this.game.touchingTrap = true;
            } else if (BodyFactory.hasTag(f_monster, "trap") && BodyFactory.hasTag(f_floor, "player")) {
                this.game.touchingTrap = true;
            } else if (BodyFactory.hasTag(f_monster, "star") && BodyFactory.hasTag(f_floor, "ground")) {
                // The star's first fixture becomes a sensor while the star is below the ground by
                // more than both radii combined. This lets it pass up through the ground and then
                // rest on top. Box2D takes the change once the step is over.
                boolean below = f_monster.getBody().getPosition().y < f_floor.getBody().getPosition().y - f_floor.getBody().getFixtureList().get(0).getShape().getRadius() - f_monster.getBody().getFixtureList().get(0).getShape().getRadius();
                this.game.physicsWorld.afterStep.add(() -> f_monster.getBody().getFixtureList().get(0).setSensor(below));
            } else if (BodyFactory.hasTag(f_monster, "ground") && BodyFactory.hasTag(f_floor, "star")) {
				boolean below = f_monster.getBody().getPosition().y < f_floor.getBody().getPosition().y - f_floor.getBody().getFixtureList().get(0).getShape().getRadius() - f_monster.getBody().getFixtureList().get(0).getShape().getRadius();
				this.game.physicsWorld.afterStep.add(() -> f_monster.getBody().getFixtureList().get(0).setSensor(below));
            } else if (BodyFactory.hasTag(f_monster, "bullet") && (BodyFactory.hasTag(f_floor, "ground") || BodyFactory.hasTag(f_floor, "physics"))) {
				// A bullet touching ground or a physics body keeps its horizontal speed and gets
				// an upward speed of 8, so it bounces off.
				f_monster.getBody().setLinearVelocity(new Vector2(f_monster.getBody().getLinearVelocity().x, 8.0f));
            } else if ((BodyFactory.hasTag(f_monster, "ground") || BodyFactory.hasTag(f_monster, "physics")) && BodyFactory.hasTag(f_floor, "bullet")) {
				f_floor.getBody().setLinearVelocity(new Vector2(f_floor.getBody().getLinearVelocity().x, 8.0f));
            } else if (BodyFactory.hasTag(f_monster, "player") && (f_floor.getBody().getUserData() instanceof SaveHolder)) {
                // Touching a body whose user data is a SaveHolder counts as touching an enemy;
                // preSolve keeps the two bodies from pushing each other.
                this.game.touchingEnemy = true;
            } else if ((f_monster.getBody().getUserData() instanceof SaveHolder) && BodyFactory.hasTag(f_floor, "player")) {
                this.game.touchingEnemy = true;
            } else if ((f_monster.getBody().getUserData() instanceof SaveHolder) && BodyFactory.hasTag(f_floor, "trap")) {
                // A right-moving enemy hitting a trap is launched with -1 and marked as not moving
                // right; one already moving left is left alone.
                BaseEnemy entity = ((SaveHolder) f_monster.getBody().getUserData()).data;
                if (entity.movingRight) {
                    entity.launch(-1);
                    entity.movingRight = false;
                }
            } else if ((f_floor.getBody().getUserData() instanceof SaveHolder) && BodyFactory.hasTag(f_monster, "trap")) {
                BaseEnemy entity = ((SaveHolder) f_floor.getBody().getUserData()).data;
                if (entity.movingRight) {
                    entity.launch(-1);
                    entity.movingRight = false;
                }
            } else if ((f_monster.getBody().getUserData() instanceof SaveHolder) && (f_floor.getBody().getUserData() instanceof SaveHolder)) {
                // entityA comes from fixture A and entityB from fixture B. If both move right,
                // each unstunned one is launched with -1; if only one does, it keeps going and the
                // other is launched unless stunned. When neither moves right and neither is
                // stunned, both horizontal speeds are negated with vertical speed kept, e.g. (2,
                // 0) and (-3, 1) become (-2, 0) and (3, 1).
                BaseEnemy entityA = ((SaveHolder) f_floor.getBody().getUserData()).data;
                BaseEnemy entityB = ((SaveHolder) f_monster.getBody().getUserData()).data;
                if (entityA.movingRight && entityB.movingRight) {
                    if (!entityA.stunned) {
                        entityA.launch(-1);
                    }
                    if (!entityB.stunned) {
                        entityB.launch(-1);
                    }
                } else if (entityA.movingRight) {
                    if (!entityB.stunned) {
                        entityB.launch(-1);
                    }
                } else if (entityB.movingRight) {
                    if (!entityA.stunned) {
                        entityA.launch(-1);
                    }
                } else if (!entityA.stunned && !entityB.stunned) {
                    // Both velocities are read before either is written, so each body is reversed
                    // from its own speed at the start of the contact.
                    float saveVelXA = f_floor.getBody().getLinearVelocity().x;
                    float saveYA = f_floor.getBody().getLinearVelocity().y;
                    float saveVelXB = f_monster.getBody().getLinearVelocity().x;
                    float saveYB = f_monster.getBody().getLinearVelocity().y;
                    f_floor.getBody().setLinearVelocity(-saveVelXA, saveYA);
                    f_monster.getBody().setLinearVelocity(-saveVelXB, saveYB);
                }
            }
        }
    }

    @Override
    public final void endContact(Contact contact) {
        // Handles the end of foot, trap and enemy contacts; star and bullet pairs have no branch
        // here.
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();
        if (fixtureA.getBody().getUserData() != null && fixtureB.getBody().getUserData() != null) {
            if (BodyFactory.hasTag(fixtureA, "ground") && BodyFactory.hasTag(fixtureB, "player")) {
                // The counter is only changed while the player has jump charges and an active
                // body; otherwise this end is not counted and footContacts keeps its value.
                if (fixtureB.getUserData().toString().equals("foot") && this.game.player.jumpCharges > 0 && this.game.player.body.isActive()) {
                    // A count of 1 means the last ground piece under the foot is being left, so
                    // take-off state is set.
                    if (this.game.footContacts == 1) {
                        this.game.player.queuedSlide = false;
                        this.game.player.boostTimer = 0;
                        this.game.player.jumpLocked = false;
                        if (this.game.player.jumpCharges > 0) {
                            // A hurt player gets the jump frame and hurt is cleared. Otherwise the
                            // walk frame is set and, unless animIndex is 11, vertical speed
                            // becomes 3.8 with x kept: animIndex 5 gives factor 2 and the push,
                            // while 11 gives factor 1 and none.
                            if (this.game.player.hurt) {
								this.game.player.updateJumpFrame();
                                this.game.player.hurt = false;
                            } else {
								this.game.player.updateWalkFrame();
                                int heavyJumpFactor = (this.game.player.animIndex == 11) ? 1 : 2;
                                if (heavyJumpFactor == 2) {
                                    this.game.player.body.setLinearVelocity(this.game.player.body.getLinearVelocity().x, 3.8f);
                                }
                            }
                        }
                    }
                    // Clamped at 0 so an end without a counted begin cannot leave the count
                    // negative, since the landing reset in beginContact needs exactly 0.
                    this.game.footContacts--;
                    if (this.game.footContacts < 0) {
                        this.game.footContacts = 0;
                    }
                }
            } else if (BodyFactory.hasTag(fixtureB, "ground") && BodyFactory.hasTag(fixtureA, "player")) {
                // Same take-off handling with ground as B and the player as A.
                if (fixtureA.getUserData().toString().equals("foot") && this.game.player.jumpCharges > 0 && this.game.player.body.isActive()) {
                    if (this.game.footContacts == 1) {
                        this.game.player.queuedSlide = false;
                        this.game.player.boostTimer = 0;
                        this.game.player.jumpLocked = false;
                        if (this.game.player.jumpCharges > 0) {
                            if (this.game.player.hurt) {
								this.game.player.updateJumpFrame();
                                this.game.player.hurt = false;
                            } else {
								this.game.player.updateWalkFrame();
                                int heavyJumpFactor = (this.game.player.animIndex == 11) ? 1 : 2;
                                if (heavyJumpFactor == 2) {
                                    this.game.player.body.setLinearVelocity(this.game.player.body.getLinearVelocity().x, 3.8f);
                                }
                            }
                        }
                    }
                    this.game.footContacts--;
                    if (this.game.footContacts < 0) {
                        this.game.footContacts = 0;
                    }
                }
            } else if (BodyFactory.hasTag(fixtureB, "player") && BodyFactory.hasTag(fixtureA, "trap")) {
                // touchingTrap is one boolean, not a count, so the end of any player-trap contact
                // clears it.
                this.game.touchingTrap = false;
            } else if (BodyFactory.hasTag(fixtureB, "trap") && BodyFactory.hasTag(fixtureA, "player")) {
                this.game.touchingTrap = false;
            } else if (BodyFactory.hasTag(fixtureB, "player") && (fixtureA.getBody().getUserData() instanceof SaveHolder)) {
                // Likewise, the end of any player-enemy contact clears touchingEnemy.
                this.game.touchingEnemy = false;
            } else if ((fixtureB.getBody().getUserData() instanceof SaveHolder) && BodyFactory.hasTag(fixtureA, "player")) {
                this.game.touchingEnemy = false;
            }
        }
    }

    @Override
    public final void preSolve(Contact contact, Manifold manifold) {
        Fixture f = contact.getFixtureA();
        Fixture f_2 = contact.getFixtureB();
        // Unlike the other callbacks, this one also checks the fixtures themselves for null.
        if (f != null && f_2 != null && f.getBody().getUserData() != null && f_2.getBody().getUserData() != null) {
            if (BodyFactory.hasTag(f_2, "player") && (f.getBody().getUserData() instanceof SaveHolder)) {
                // Disabling the contact in preSolve turns off its collision response for this step
                // only, and preSolve runs on each step the two overlap, so player and enemy pass
                // through each other while begin and end still fire.
                contact.setEnabled(false);
            } else if ((f_2.getBody().getUserData() instanceof SaveHolder) && BodyFactory.hasTag(f, "player")) {
                contact.setEnabled(false);
            }
        }
    }

    /**
     * Impulses are not used.
     */
    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {

    }
}
