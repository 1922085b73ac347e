/*
 * An AtlasPacker for bitmap sources whose only constructor builds its TextureConfig with
 * RGBA_8888, so callers supply just context, size and image.
 */
package app.packing;

import app.atlas.AtlasPacker;

import app.graphics.PixelFormat;

import app.texture.BitmapSource;

import app.graphics.Image;

import image.ImageContext;

public final class TextureConfigSource extends AtlasPacker<BitmapSource, TextureConfig>
{
  public TextureConfigSource(ImageContext context, int width, int height, Image image) throws IllegalArgumentException
  {
    super(new TextureConfig(context, width, height, PixelFormat.RGBA_8888, image));
  }
}
