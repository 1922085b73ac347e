package content;

/** The lock that resource lookups share. */
public final class ResourceLock {
    public static final Object lock = new Object();
}
