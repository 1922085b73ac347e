package events;

/** Something that happened, handed to the listeners of its kind. */
public class Event {
}
