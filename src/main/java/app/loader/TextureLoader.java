/*
 * Thin AbstractLoader subclass that forwards the context, n and options to the superclass, with
 * the third constructor argument fixed at 1.
 */
package app.loader;

import app.context.GameContext;

import config.LoaderOptions;

import loaders.AbstractLoader;

public final class TextureLoader extends AbstractLoader {
    public TextureLoader(final GameContext gameContext, final int n, final LoaderOptions options) {
        super(gameContext, n, 1, options);
    }
}
