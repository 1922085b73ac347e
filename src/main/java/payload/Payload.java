package payload;

/** The content of an event that a Transport sends. */
public class Payload {
}
