package app.game;

import app.context.GameContext;
import app.texture.PageSet;
import app.mapdata.MapItem;
import app.physics.PhysicsWorld;
import app.scene.QuestionBlock;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Question block that keeps its level, map region and grid column and row. It starts not landed,
 * active and not flipped.
 */
public final class FloatingPlatform extends QuestionBlock {

    public final Level level;
    public final MapItem region;
    public final int columns;
    public final int rows;
    public boolean landed = false;
    public boolean active = true;
    public boolean flipped = false;
    public final float startX = y;

    /**
     * Level, region and grid position are stored before the superclass constructor is called.
     */
    public FloatingPlatform(float x, float y, int columns, int rows, GameContext scene, FixtureDef fixtureDef, Level level, PhysicsWorld physicsWorld, MapItem region, PageSet sprites) {
        this.level = level;
        this.region = region;
        this.columns = columns;
        this.rows = rows;
        super(x, y, sprites, scene, physicsWorld, fixtureDef);
    }
}
