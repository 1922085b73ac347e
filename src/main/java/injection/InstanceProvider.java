/*
 * Returns the value given to its constructor, unchanged, on every get call.
 */
package injection;

public final class InstanceProvider<T> implements InjectableProvider<T> {
    public final T value;

    public InstanceProvider(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return this.value;
    }
}
