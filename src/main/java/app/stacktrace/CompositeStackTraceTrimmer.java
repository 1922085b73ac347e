/*
 * Shortens stack traces longer than 1024 frames. It tries the given trimmers in order, and if the
 * result is still too long it falls back to a StackTraceReducer in mode 0, which keeps both ends
 * of the trace.
 */
package app.stacktrace;

public final class CompositeStackTraceTrimmer implements StackTraceTrimmer {

    private static final int STACK_TRACE_ELEMENT_COUNT_THRESHOLD = 1024;
    public final StackTraceTrimmer[] trim;
    public final StackTraceReducer delegate;

    public CompositeStackTraceTrimmer(StackTraceTrimmer... trim) {
        this.trim = trim;
        this.delegate = new StackTraceReducer(STACK_TRACE_ELEMENT_COUNT_THRESHOLD, 0);
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= STACK_TRACE_ELEMENT_COUNT_THRESHOLD) {
            return stackTrace;
        }
        // Each trimmer is tried on the original trace until one result is short enough
        StackTraceElement[] trimmed = stackTrace;
        for (final StackTraceTrimmer t : this.trim) {
            if (trimmed.length <= STACK_TRACE_ELEMENT_COUNT_THRESHOLD) {
                break;
            }
            // Each trimmer gets the untrimmed trace, so results are not chained. For a 3000-frame
            // trace, trimmers returning 1500 and then 800 stop the loop at 800.
            trimmed = t.trim(stackTrace);
        }
        // This fallback is also reached when trim is empty. It cuts any longer trace to exactly
        // 1024 frames.
        if (trimmed.length > STACK_TRACE_ELEMENT_COUNT_THRESHOLD) {
            trimmed = this.delegate.trim(trimmed);
        }
        return trimmed;
    }
}
