/*
 * Groups the settings and helpers a render pass uses. Each instance builds its own DirtyFlags,
 * GameContext and TaskQueue, with fixed defaults for enabled, priority and retries; only
 * maxRetries can change later.
 */
package app.texture;

import rendering.RenderConfig;
import rendering.RenderOptions;
import scheduling.TaskQueue;
import app.context.GameContext;
import app.view.Viewport;

public final class RenderContext {
    public final DirtyFlags flags;
    public final Viewport listener;
    public final GameContext pool;
    public final RenderConfig config;
    public final TaskQueue scheduler;
    public final boolean enabled;
    public final int priority;
    public int maxRetries;

    /**
     * The options and viewport are stored exactly as passed, with no null checks, while every
     * other field gets a new object or a constant.
     */
    public RenderContext(RenderOptions configuration, Viewport renderListener) {
        flags = new DirtyFlags();
        pool = new GameContext(7);
        enabled = true;
        scheduler = new TaskQueue();
        maxRetries = 4;
        priority = 1;
        config = configuration;
        listener = renderListener;
    }
}
