package app.view;

/** Hosts child scenes; a Scene keeps the one it reports to. */
public interface ChildHost {
}
