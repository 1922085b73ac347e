package rendering;

/** Settings of a renderer. */
public class RenderConfig {
}
