/*
 * Takes the placed source as a BitmapInfo, which gives its new x and y.
 */
package app.callback;

import app.bitmap.BitmapInfo;

/**
 * Runs once a source has been placed on its sheet, with the source's new position.
 */
public interface Consumer<T> {
    void accept(BitmapInfo bitmapInfo);
}
