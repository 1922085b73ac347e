package fallback;

/** A provider used when no other one serves. */
public interface FallbackProvider {
}
