/*
 * Checks stack-trace trimming with synthetic frames. A trace of more than 1,024 distinct frames is
 * cut to its first and last 512, and an alternating two-frame trace is reduced to a short repeat
 * with no cut.
 */
package support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.stacktrace.CompositeStackTraceTrimmer;
import app.stacktrace.StackTraceReducer;
import java.util.Arrays;
import org.junit.Test;

/** Stack traces over 1,024 frames cut by the composite trimmer. */
public class StackTraceTest {

    /**
     * Frames differ by line number, with the method name cycling through m0, m1 and m2; frames
     * built from the same line are equal.
     */
    private static StackTraceElement frame(int line) {
        return new StackTraceElement("C", "m" + (line % 3), "C.java", line);
    }

    private static StackTraceElement[] frames(int count) {
        StackTraceElement[] trace = new StackTraceElement[count];
        for (int i = 0; i < count; i++) {
            trace[i] = frame(i);
        }
        return trace;
    }

    @Test
    public void longTraceKeepsItsHeadAndTailUnderTheThreshold() {
        StackTraceElement[] trace = frames(2000);
        StackTraceElement[] trimmed = new CompositeStackTraceTrimmer(new StackTraceReducer(2, 1)).trim(trace);
        assertEquals(1024, trimmed.length);
        assertArrayEquals(Arrays.copyOf(trace, 512), Arrays.copyOf(trimmed, 512));
        // The tail starts at 2000 - 512 = 1488, so frames 512 to 1487 are dropped.
        assertArrayEquals(Arrays.copyOfRange(trace, 1488, 2000), Arrays.copyOfRange(trimmed, 512, 1024));
        StackTraceElement[] shortTrace = frames(10);
        // A trace already under the limit comes back as the same array, not a copy.
        assertSame(shortTrace, new CompositeStackTraceTrimmer().trim(shortTrace));
    }

    @Test
    public void repeatedBlocksCollapseSoARecursiveTraceNeedsNoCut() {
        StackTraceElement a = frame(1);
        StackTraceElement b = frame(2);
        StackTraceElement[] trace = new StackTraceElement[2000];
        for (int i = 0; i < trace.length; i++) {
            trace[i] = i % 2 == 0 ? a : b;
        }
        StackTraceElement[] trimmed = new CompositeStackTraceTrimmer(new StackTraceReducer(2, 1)).trim(trace);
        // 2000 alternating a, b frames collapse to a, b, a, b, far under 1,024, so no cut is
        // needed.
        assertArrayEquals(new StackTraceElement[]{a, b, a, b}, trimmed);
        StackTraceElement[] distinct = frames(5);
        assertSame(distinct, new StackTraceReducer(2, 1).trim(distinct));
    }
}
