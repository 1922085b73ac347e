/*
 * Collects points into two fixed-size arrays with add, then moves a Container along the resulting
 * polyline over DURATION. A point is placed by distance along the path, not by point index, so the
 * speed stays even. A second action can be built over the same points with its own listener.
 */
package app.motion;

import app.action.Action;
import app.entity.Container;
import app.event.ActionEvent;

/**
 * A path of points, filled with add(x, y), and the modifier that moves its entity along such a
 * path at an even speed.
 */
public class PathAction extends Action {
    /** The time a path takes. */
    public static final float DURATION = 2.0f;

    public final float[] xs;
    public final float[] ys;
    public int size;

    public PathAction(int count) {
        super(DURATION, null);
        xs = new float[count];
        ys = new float[count];
    }

    public PathAction(PathAction path, ActionListener listener) {
        super(DURATION, listener);
        // The arrays are shared, not copied, but size is taken as a snapshot, so points added to
        // the original later are not seen here.
        xs = path.xs;
        ys = path.ys;
        size = path.size;
    }

    /**
     * The capacity is fixed by count; adding beyond it throws ArrayIndexOutOfBoundsException.
     */
    public void add(float x, float y) {
        xs[size] = x;
        ys[size] = y;
        size++;
    }

    @Override
    protected void apply(ActionEvent item, float progress) {
        float total = 0.0f;
        // With fewer than two points neither loop runs, and apply leaves the item where it is.
        for (int i = 1; i < size; i++) {
            total += (float) Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
        }
        float left = total * progress;
        // For example, the points (0,0), (3,4) and (3,10) give segments of 5 and 6, a total of 11.
        // At progress 0.5, left is 5.5. That passes the first segment and places the item 0.5/6 of
        // the way along the second.
        for (int i = 1; i < size; i++) {
            float length = (float) Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
            // The last segment always takes whatever distance remains, and min caps share at 1, so
            // rounding past the end puts the item on the final point.
            if (left <= length || i == size - 1) {
                // A zero-length segment counts as fully covered, which avoids dividing by zero.
                float share = length > 0.0f ? Math.min(1.0f, left / length) : 1.0f;
                ((Container) item).setPosition(between(xs[i - 1], xs[i], share), between(ys[i - 1], ys[i], share));
                return;
            }
            left -= length;
        }
    }
}
