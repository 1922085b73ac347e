package rendering;

/** The renderer settings that a RenderContext is made with. */
public class RenderOptions extends RenderConfig {
}
