package app.game;

import app.context.GameContext;
import app.texture.PageSet;
import app.map.BlockSpec;
import app.physics.PhysicsWorld;
import app.scene.QuestionBlock;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Question block that keeps its level, map region and grid column and row. It starts not spent,
 * active and with no coin released.
 */
public final class FloatingPlatform extends QuestionBlock {

    public final Level level;
    public final BlockSpec region;
    public final int columns;
    public final int rows;
    public boolean spent = false;
    public boolean active = true;
    public boolean coinReleased = false;
    public final float startX = y;

    /**
     * Level, region and grid position are stored after the superclass constructor is called.
     */
    public FloatingPlatform(float x, float y, int columns, int rows, GameContext scene, FixtureDef fixtureDef, Level level, PhysicsWorld physicsWorld, BlockSpec region, PageSet sprites) {
        super(x, y, sprites, scene, physicsWorld, fixtureDef);
        this.level = level;
        this.region = region;
        this.columns = columns;
        this.rows = rows;
    }
}
