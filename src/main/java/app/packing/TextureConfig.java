/*
 * Holds the settings for building a bitmap-backed texture: size, image and pixel format. It passes
 * the format's code to the SourceConfig base and keeps the format itself for callers, and the
 * shorter constructor defaults to RGBA_8888.
 */
package app.packing;

import app.texture.BitmapSource;

import app.graphics.Image;

import image.ImageContext;

import app.graphics.PixelFormat;

import source.SourceConfig;

public final class TextureConfig extends SourceConfig<BitmapSource>
{
  public final PixelFormat pixelFormat;

  public TextureConfig(ImageContext context, int width, int height, PixelFormat pixelFormat, Image image) throws IllegalArgumentException
  {
    super(context, width, height, pixelFormat.code, image);
    this.pixelFormat = pixelFormat;
  }

  public TextureConfig(ImageContext context, int width, int height, Image image) throws IllegalArgumentException
  {
    this(context, width, height, PixelFormat.RGBA_8888, image);
  }
}
