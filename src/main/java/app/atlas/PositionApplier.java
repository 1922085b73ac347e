/*
 * Callback that copies a packed bitmap's x and y onto the target Atlas, passing them to
 * setPosition as floats.
 */
package app.atlas;

import app.bitmap.BitmapInfo;
import app.callback.Consumer;
import app.texture.Atlas;

public final class PositionApplier implements Consumer<Object>
{
    public final Atlas target;

    public PositionApplier(Atlas atlas)
    {
        target = atlas;
    }

    @Override
    public final void accept(BitmapInfo bitmapInfo)
    {
        float x = bitmapInfo.getX();
        float y = bitmapInfo.getY();
        target.setPosition(x, y);
    }
}
