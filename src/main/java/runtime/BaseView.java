package runtime;

/** Base of the view helpers that inflation and menus call back. */
public abstract class BaseView {
}
