package app.game;

import app.context.GameContext;
import app.texture.PageSet;
import app.physics.PhysicsWorld;
import app.scene.SeesawPlatform;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Seesaw platform that keeps its level. speed is passed unchanged to the superclass.
 */
public final class StaticBlock extends SeesawPlatform {

    public final Level level;

    public StaticBlock(float x, float y, int speed, GameContext gameContext, BodyDef.BodyType bodyType, FixtureDef fixtureDef, Level level, PhysicsWorld physicsWorld, PageSet sprites) {
        this.level = level;
        super(x, y, sprites, gameContext, physicsWorld, bodyType, fixtureDef, speed);
    }
}
