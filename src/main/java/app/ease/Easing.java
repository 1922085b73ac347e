/*
 * A smoothstep curve, shared through one instance since it keeps no state.
 */
package app.ease;

/** Eases a motion in and out: slow at both ends, fastest in the middle. */
public final class Easing {
    private static final Easing INSTANCE = new Easing();

    public static Easing getInstance() {
        return INSTANCE;
    }

    /** The eased share for the share of time that has passed, both 0 to 1. */
    public float apply(float progress) {
        // 0.25 gives 0.15625, 0.5 gives 0.5 and 1 gives 1.
        return progress * progress * (3.0f - 2.0f * progress);
    }
}
