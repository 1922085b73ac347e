/*
 * Builds Box2D bodies from pixel coordinates. Every shape method converts sizes to metres with
 * PIXELS_PER_METER and then calls createWithShape. That method creates the body in the
 * PhysicsWorld's World, attaches one fixture from the caller's FixtureDef and disposes the shape.
 * Several public methods are plain aliases of createBody, createPolygon or createCircleBody. The
 * caller's FixtureDef is only borrowed: its shape is set for the one fixture and cleared
 * afterwards, so the same definition can be reused across calls.
 */
package app.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import app.entity.Container;

/** Makes bodies from pixel positions and sizes; each gets one fixture of the given definition. */
public final class BodyFactory {
    private static final float PPM = PhysicsWorld.PIXELS_PER_METER;

    private BodyFactory() {
    }

    /**
     * Elasticity becomes Box2D restitution. By default a fixture collides with another only if
     * each one's category bits are in the other's mask bits.
     */
    public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean sensor, short categoryBits, short maskBits) {
        FixtureDef def = new FixtureDef();
        def.density = density;
        def.restitution = elasticity;
        def.friction = friction;
        def.isSensor = sensor;
        def.filter.categoryBits = categoryBits;
        def.filter.maskBits = maskBits;
        return def;
    }

    /** Whether the body of the fixture carries the tag as its user data. */
    public static boolean hasTag(Fixture fixture, String tag) {
        // equals is called on the tag, so a body with null user data gives false instead of
        // throwing, but a null tag throws.
        return tag.equals(fixture.getBody().getUserData());
    }

    /** A box over the entity's scaled bounds, centred on it in the scene. */
    public static Body createBody(PhysicsWorld world, Container entity, BodyDef.BodyType type, FixtureDef def) {
        // The local centre (half width, half height) is mapped to scene coordinates, while the
        // size uses only the entity's own scaleX and scaleY.
        float[] center = entity.localToScene(entity.width / 2.0f, entity.height / 2.0f);
        return createBox(world, center[0], center[1], entity.width * entity.scaleX, entity.height * entity.scaleY, type, def);
    }

    public static Body create(PhysicsWorld world, Container entity, BodyDef.BodyType type, FixtureDef def) {
        return createBody(world, entity, type, def);
    }

    public static Body createEntity(PhysicsWorld world, Container entity, BodyDef.BodyType type, FixtureDef def) {
        return createBody(world, entity, type, def);
    }

    public static Body createBox(PhysicsWorld world, float centerX, float centerY, float width, float height, BodyDef.BodyType type, FixtureDef def) {
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents in metres: a 64 by 32 px box gives half sizes of 1 by 0.5 m.
        shape.setAsBox(width * 0.5f / PPM, height * 0.5f / PPM);
        return createWithShape(world, centerX, centerY, shape, type, def);
    }

    /** A polygon around the entity's centre; the vertices are in metres. */
    public static Body createPolygon(PhysicsWorld world, Container entity, Vector2[] vertices, BodyDef.BodyType type, FixtureDef def) {
        PolygonShape shape = new PolygonShape();
        // Unlike the other shapes, these vertices are not divided by PPM. They are offsets from
        // the body origin, which is placed at entity.x and entity.y.
        shape.set(vertices);
        return createWithShape(world, entity.x, entity.y, shape, type, def);
    }

    public static Body createPolygonBody(PhysicsWorld world, Container entity, Vector2[] vertices, BodyDef.BodyType type, FixtureDef def) {
        return createPolygon(world, entity, vertices, type, def);
    }

    public static Body createCircleBody(PhysicsWorld world, float centerX, float centerY, float radius, BodyDef.BodyType type, FixtureDef def) {
        CircleShape shape = new CircleShape();
        // A radius of 16 px becomes 0.5 m.
        shape.setRadius(radius / PPM);
        return createWithShape(world, centerX, centerY, shape, type, def);
    }

    public static Body createCircle(PhysicsWorld world, float centerX, float centerY, float radius, BodyDef.BodyType type, FixtureDef def) {
        return createCircleBody(world, centerX, centerY, radius, type, def);
    }

    public static Body createBody(PhysicsWorld world, float centerX, float centerY, float radius, BodyDef.BodyType type, FixtureDef def) {
        return createCircleBody(world, centerX, centerY, radius, type, def);
    }

    /** A static edge between two points. */
    public static Body createEdge(PhysicsWorld world, float x1, float y1, float x2, float y2, FixtureDef def) {
        EdgeShape shape = new EdgeShape();
        // Both ends are absolute world metres and the body stays at the origin, so the edge lies
        // exactly between the two pixel points.
        shape.set(x1 / PPM, y1 / PPM, x2 / PPM, y2 / PPM);
        return createWithShape(world, 0.0f, 0.0f, shape, BodyDef.BodyType.StaticBody, def);
    }

    /** A static edge that stands at (x1, y1) and reaches to (x2, y2) from there; setTransform moves it. */
    public static Body createLineBody(PhysicsWorld world, float x1, float y1, float x2, float y2, FixtureDef def) {
        EdgeShape shape = new EdgeShape();
        // The first end is the body origin and the second is relative to it. For example, (64, 32)
        // to (128, 32) gives an edge from (0, 0) to (2, 0) m on a body at (2, 1) m.
        shape.set(0.0f, 0.0f, (x2 - x1) / PPM, (y2 - y1) / PPM);
        return createWithShape(world, x1, y1, shape, BodyDef.BodyType.StaticBody, def);
    }

    private static Body createWithShape(PhysicsWorld world, float x, float y, Shape shape, BodyDef.BodyType type, FixtureDef def) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        // The position is converted from pixels here, so every caller passes pixel coordinates.
        bodyDef.position.set(x / PPM, y / PPM);
        Body body = world.world.createBody(bodyDef);
        // createFixture copies the shape into the fixture, which is why the shape can be disposed
        // at once. Clearing def.shape afterwards keeps a reused definition from pointing at the
        // disposed shape.
        def.shape = shape;
        body.createFixture(def);
        shape.dispose();
        def.shape = null;
        return body;
    }
}
