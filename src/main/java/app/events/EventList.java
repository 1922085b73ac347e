package app.events;

import java.util.ArrayList;

/** The child list of an entity. */
public final class EventList<T> extends ArrayList<T> {
}
