/*
 * A single-method contract for cutting frames out of a captured stack trace.
 */
package app.stacktrace;

/** Shortens a stack trace; the input array is left as it is. */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
