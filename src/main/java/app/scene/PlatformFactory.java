/*
 * Builds a column of five kinematic WrappingPlatforms at one x and records the highest as
 * topPlatform. Each WrappingPlatform reads and replaces topPlatform when it wraps to the top.
 */
package app.scene;

import app.view.Viewport;
import app.core.GameState;
import app.context.GameContext;
import app.map.BlockSpec;
import app.physics.PhysicsWorld;
import app.texture.PageSet;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class PlatformFactory {

    public FallingPlatform topPlatform;

    public final FallingPlatform[] createPlatforms(BlockSpec spec, PageSet pages, GameContext graphics, PhysicsWorld physics, FixtureDef fixture, Viewport viewport, int level) {
        FallingPlatform[] platforms = new FallingPlatform[5];
        for (int i = 0; i < platforms.length; i++) {
            // x is spec.width / 2 + spec.x in integer arithmetic, so width 65 at x 10 gives 42; y
            // runs 50, 300, 550, 800, 1050, 250 pixels apart.
            FallingPlatform platform = new WrappingPlatform(this, (float) (spec.width / 2 + spec.x), 50f + (float) i * 250f, pages, graphics, physics, BodyDef.BodyType.KinematicBody, fixture, viewport);
            platforms[i] = platform;
            // Same stage rule as AbstractPlatform: positive level only, hard mode gives 3,
            // multiples of 10 give 4, otherwise level / 20.
            if (level > 0) {
                if (GameState.instance.level.hardMode) {
                    platform.stage = 3;
                } else if (level % 10 == 0) {
                    platform.stage = 4;
                } else {
                    platform.stage = level / 20;
                }
            }
        }
        // The last platform has the largest y, 1050.
        topPlatform = platforms[4];
        return platforms;
    }
}
