/*
 * Tears a Screen down in two passes. The first clears modifiers and handlers on each child. The
 * second clears the screen's touch areas, child scene, listeners and registered areas, detaches
 * every child and resets the screen itself. Exceptions are caught at each stage rather than passed
 * to the caller.
 */
package app.core;

import app.event.ActionEvent;
import app.events.EventList;
import screen.Screen;

public final class StageResetTask implements Runnable {
    public final Screen screen;

    public StageResetTask(Screen screen) {
        this.screen = screen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Screen screen = this.screen;
        int i = 0;
        while (true) {
            ActionEvent event = null;
            try {
                EventList<ActionEvent> children = screen.children;
                // The size is read again on each pass. A child that fails to clear is skipped,
                // while an error reading the list ends this first pass.
                if (i >= (children == null ? 0 : children.size())) {
                    break;
                }
                try {
                    EventList<ActionEvent> current = screen.children;
                    if (current != null) {
                        event = current.get(i);
                    }
                    event.clearModifiers();
                    event.clearHandlers();
                } catch (Exception unused) {
                }
            } catch (Exception unused) {
                break;
            }
            i++;
        }
        try {
            screen.touchAreas.clear();
            screen.clearChildScene();
            screen.clearTouchListeners();
            screen.clearRegisteredAreas();
            EventList<ActionEvent> children = screen.children;
            if (children != null) {
                // Removed from the end so the remaining indices stay valid.
                int size = children.size();
                while (--size >= 0) {
                    ActionEvent event = children.remove(size);
                    event.setParent(null);
                    event.onDetached();
                }
            }
            screen.clearModifiers();
            screen.resetState();
            screen.clearHandlers();
            // An exception anywhere in this block skips the steps after it without a message.
            System.gc();
        } catch (Exception unused2) {
        }
    }
}
