/*
 * Math helper holding a time-seeded shared Random and an in-place rotation of packed x,y float
 * pairs.
 */
package util.math;

import java.util.Random;

public final class Geometry {
    public static final Random random = new Random(System.nanoTime());

    // Rotates the (x, y) pairs in the array around (centerX, centerY) by the given angle in degrees.
    public static void rotate(float[] array, float degrees, float centerX, float centerY) {
        if (degrees != 0.0f) {
            // Multiplying by pi/180 converts degrees to radians; a zero angle skips all work and
            // leaves the array unchanged.
            double radians = degrees * 0.017453292f;
            float sin = (float)Math.sin(radians);
            float cos = (float)Math.cos(radians);
            int index = array.length;
            // Walks the pairs from the end, so with an odd length the first element is never
            // touched. Example: rotating (1,0) about (0,0) by 90 degrees gives cos 0 and sin 1, so
            // the point becomes (0,1).
            while (true) {
                index -= 2;
                if (index < 0) {
                    return;
                }
                float x = array[index];
                int next = index + 1;
                float y = array[next];
                float dx = x - centerX;
                float dy = y - centerY;
                array[index] = cos * dx - sin * dy + centerX;
                array[next] = dy * cos + dx * sin + centerY;
            }
        }
    }
}
