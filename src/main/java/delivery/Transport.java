package delivery;

/** Sends events of type T to a backend. */
public interface Transport<T> {
}
