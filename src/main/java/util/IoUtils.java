/*
 * Static helpers for closing a stream quietly, writing a line's two scene-space ends, and testing
 * a polygon against a four-corner rectangle. overlaps first looks for a polygon vertex inside the
 * rectangle's bounds, then tests every polygon edge against the four rectangle edges with
 * segmentsIntersect. segmentsIntersect uses the signs of cross products, plus bounding-box checks
 * for collinear points.
 */
package util;

import java.io.IOException;
import java.io.InputStream;

import shapes.LineShape;

public final class IoUtils {

    // A null stream is skipped, and a failing close is ignored.
    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Writes the scene points of the line's two ends into out. */
    public static void writeModelMatrix(LineShape line, float[] out) {
        float[] start = line.localToScene(0.0f, 0.0f);
        out[0] = start[0];
        out[1] = start[1];
        // The end is the start plus the line's local extent, e.g. x 10, endX 40 and a start at
        // scene x 110 give 140.
        out[2] = start[0] + line.endX - line.x;
        out[3] = start[1] + line.endY - line.y;
    }

    /**
     * Whether the shape of count points in shape meets the rectangle of four corners in rect: a
     * point inside it, or an edge crossing one of its edges.
     */
    public static boolean overlaps(float[] rect, float[] shape, int count) {
        for (int i = 0; i < count; i++) {
            float px = shape[2 * i];
            float py = shape[2 * i + 1];
            // Treats corner 0 as the minimum and corner 2 as the maximum, so this containment step
            // expects an axis-aligned rect listed from its lowest corner.
            if (px >= rect[0] && px <= rect[4] && py >= rect[1] && py <= rect[5]) {
                return true;
            }
        }
        for (int i = 0; i < count; i++) {
            // Wraps to vertex 0 to close the polygon; a count of 0 skips both loops and returns
            // false.
            int j = (i + 1) % count;
            for (int k = 0; k < 4; k++) {
                int l = (k + 1) % 4;
                if (segmentsIntersect(shape[2 * i], shape[2 * i + 1], shape[2 * j], shape[2 * j + 1], rect[2 * k], rect[2 * k + 1], rect[2 * l], rect[2 * l + 1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the segment (x1, y1)-(x2, y2) meets the segment (x3, y3)-(x4, y4). */
    public static boolean segmentsIntersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        float d1 = cross(x3, y3, x4, y4, x1, y1);
        float d2 = cross(x3, y3, x4, y4, x2, y2);
        float d3 = cross(x1, y1, x2, y2, x3, y3);
        float d4 = cross(x1, y1, x2, y2, x4, y4);
        // Strict sign changes on both segments mean a proper crossing, e.g. (0,0)-(2,2) against
        // (0,2)-(2,0) gives d1 = -4 and d2 = 4.
        if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
            return true;
        }
        // A zero cross product means the point is collinear, and it counts only if it lies within
        // the other segment's bounding box, so touching ends and collinear overlaps count as hits.
        return (d1 == 0 && within(x3, y3, x4, y4, x1, y1)) || (d2 == 0 && within(x3, y3, x4, y4, x2, y2))
                || (d3 == 0 && within(x1, y1, x2, y2, x3, y3)) || (d4 == 0 && within(x1, y1, x2, y2, x4, y4));
    }

    private static float cross(float ax, float ay, float bx, float by, float px, float py) {
        // Twice the signed area of the triangle a, b, p: positive when p lies counterclockwise
        // from a→b.
        return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
    }

    private static boolean within(float ax, float ay, float bx, float by, float px, float py) {
        return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
    }
}
