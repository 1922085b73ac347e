/*
 * An immutable touch record. isDown and isUp compare the action with the constants, and
 * isActionDown and isActionUp give the same answers.
 */
package input;

/** A touch in camera coordinates, y up. action: 0 down, 1 up, 2 move, 3 cancel, 4 outside. */
public final class TouchEvent {
    public static final int DOWN = 0;
    public static final int UP = 1;
    public static final int MOVE = 2;
    public static final int CANCEL = 3;
    public static final int OUTSIDE = 4;

    /**
     * Move, cancel and outside have no test method, so compare action with MOVE, CANCEL or
     * OUTSIDE.
     */
    public final int action;
    public final float x;
    public final float y;
    public final int pointerId;

    public TouchEvent(int action, float x, float y, int pointerId) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.pointerId = pointerId;
    }

    public boolean isDown() {
        return action == DOWN;
    }

    public boolean isUp() {
        return action == UP;
    }

    public boolean isActionDown() {
        return isDown();
    }

    public boolean isActionUp() {
        return isUp();
    }
}
