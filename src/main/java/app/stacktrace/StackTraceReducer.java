/*
 * Cuts a stack trace in one of two ways, chosen by mode. Mode 0 keeps a fixed number of frames
 * from the start and the end. Any other mode collapses runs of a repeating frame cycle, using
 * contains to check whether a cycle repeats at a given position. The input array is never written
 * to, and it is returned unchanged when nothing would be dropped.
 */
package app.stacktrace;

import java.util.HashMap;
import java.util.Map;

public final class StackTraceReducer implements StackTraceTrimmer {
    public final int mode;
    public final int limit;

    public StackTraceReducer(final int limit, final int mode) {
        this.mode = mode;
        this.limit = limit;
    }

    @Override
    public final StackTraceElement[] trim(final StackTraceElement[] stackTrace) {
        StackTraceElement[] trimmed = stackTrace;
        final int mode = this.mode;
        final int limit = this.limit;

        switch (mode) {
            case 0: {
                // Keep frames from both ends of the trace, dropping the middle
                if (stackTrace.length > limit) {
                    // limit - limit/2 frames come from the start and limit/2 from the end. With
                    // limit 5 that is 3 and 2, and with 1024 it is 512 and 512.
                    final int headCount = limit / 2;
                    final int tailCount = limit - headCount;
                    trimmed = new StackTraceElement[limit];

                    System.arraycopy(stackTrace, 0, trimmed, 0, tailCount);
                    System.arraycopy(stackTrace, stackTrace.length - headCount, trimmed, tailCount, headCount);
                }
                break;
            }
            default: {
                // Collapse repeated frame sequences, keeping fewer than limit repetitions in a row
                final Map<StackTraceElement, Integer> lutable = new HashMap<StackTraceElement, Integer>();
                final StackTraceElement[] buffer = new StackTraceElement[stackTrace.length];

                int pos = 0;
                int count = 1;
                for (int i = 0; i < stackTrace.length; i++) {
                    final int index = i;
                    final StackTraceElement e = stackTrace[i];
                    final Integer prev = lutable.get(e);

                    // lutable holds the last index at which each frame was seen. If the frames
                    // from that index up to i repeat directly from i onward, that slice is one
                    // more copy of the cycle.
                    if ((prev != null) && contains(stackTrace, prev, i, i - prev)) {
                        final int partCount = i - prev;

                        // count includes the first pass through the cycle, so limit copies survive
                        // in total. For example, A B A B A B with limit 2 becomes A B A B.
                        if (count < limit) {
                            System.arraycopy(stackTrace, i, buffer, pos, partCount);
                            pos += partCount;
                            count++;
                        }
                        // Skips the rest of the matched cycle, whether or not it was kept.
                        i += partCount - 1;
                    } else {
                        buffer[pos++] = stackTrace[i];
                        count = 1;
                    }

                    lutable.put(e, Integer.valueOf(index));
                }
                final StackTraceElement[] intersect = new StackTraceElement[pos];
                System.arraycopy(buffer, 0, intersect, 0, pos);

                if (pos < stackTrace.length) {
                    trimmed = intersect;
                }
            }
        }
        return trimmed;
    }

    private static boolean contains(
                final StackTraceElement[] origin, final int k, final int i,
                final int len) {
        // A cycle that would run past the end of the trace does not count as a repeat.
        if (i + len > origin.length) {
            return false;
        }
        for (int j = 0; j < len; j++) {
            if (!origin[k + j].equals(origin[i + j])) {
                return false;
            }
        }
        return true;
    }
}
