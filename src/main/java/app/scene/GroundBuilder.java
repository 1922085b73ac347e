package app.scene;

import app.map.BlockSpec;
import app.map.ValueEntry;
import app.map.ValueList;
import app.physics.BodyFactory;
import app.physics.PhysicsWorld;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class GroundBuilder {

    /**
     * Creates the ground body of a map block: a static box when the block has no entries,
     * otherwise a sloped edge whose direction is given by the first entry ("-1" or "1").
     */
    public static void buildGround(BlockSpec def, PhysicsWorld world, FixtureDef groundBox, FixtureDef groundEdge) {
        // Only the first entry is read. A first entry other than "-1" or "1" creates no ground
        // body.
        ValueList markers = def.entries;
        int count = markers.size();
        int height = def.height;
        int bottom = def.bottom;
        int width = def.width;
        int x = def.x;

        // The map is 704 pixels high. Width / 2 is integer division, so 33 gives 16. Bottom 32 and
        // height 64 give a center y of 704 - 32 - 32 = 640.
        if (count == 0) {
            // single solid box centered on the block
            BodyFactory.createBox(world, (float) (width / 2 + x), (float) (704 - bottom - height / 2), width, height, BodyDef.BodyType.StaticBody, groundBox)
                    .setUserData("ground");
        } else if (((String) ((ValueEntry) markers.get(0)).value).equals("-1")) {
            // "-1": the left end is one pixel off the ground line and the right end is height
            // pixels off it.
            int groundY = 704 - bottom;
            BodyFactory.createEdge(world, (float) x, (float) (groundY - 1),
                    (float) (x + width), (float) (groundY - height), groundEdge)
                    .setUserData("ground");
        } else if (((String) ((ValueEntry) markers.get(0)).value).equals("1")) {
            // "1" mirrors "-1": the left end is height pixels off the ground line and the right
            // end sits one pixel off it.
            int groundY = 704 - bottom;
            BodyFactory.createEdge(world, (float) x, (float) (groundY - height),
                    (float) (x + width), (float) (groundY - 1), groundEdge)
                    .setUserData("ground");
        }
    }

    /**
     * Creates a horizontal ground edge on the given tile row, from tile column startX to tile column endX.
     * Tiles are 32 pixels; the edge lies 2 pixels below the row's top line in a 704 pixel high map.
     *
     * @param row    the tile row
     * @param startX the starting column
     * @param endX   the ending column
     * @param world  the physics world
     * @param fixture the fixture definition for the edge
     * @return the created body
     */
    public static Body createGroundBlock(int row, int startX, int endX, PhysicsWorld world, FixtureDef fixture) {
        // Row 3 gives y = 704 - 96 + 2 = 610. Columns 2 to 5 span x 64 to 160.
        float y = (float) (704 - row * 32 + 2);
        Body body = BodyFactory.createEdge(world, (float) (startX * 32), y, (float) (endX * 32), y, fixture);
        body.setUserData("ground");
        return body;
    }
}
