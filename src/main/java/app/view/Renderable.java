package app.view;

/** Is drawn by a Scene; a Scene keeps the one it reports to. */
public interface Renderable {
}
