/*
 * Input connection wrapper that offers committed rich content to a ContentCommitHandler before the
 * wrapped connection sees it.
 */
package compat.inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper
{
    public final ContentCommitHandler callback;

    public ContentInputConnection(final InputConnection inputConnection, final ContentCommitHandler callback) {
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(final InputContentInfo inputContentInfo, final int n, final Bundle bundle) {
        ContentInfo contentInfo;
        // A null input or a pre-25 device hands the handler null instead of a wrapper.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            contentInfo = null;
        }
        else {
            contentInfo = new ContentInfo(new ContentInfo.ContentInfoApi25(inputContentInfo));
        }
        // If the handler returns true, the content counts as consumed and the wrapped connection
        // is never called; otherwise super.commitContent forwards it unchanged.
        return ((ContentCommitHandler) this.callback).onCommitContent(contentInfo, n, bundle) || super.commitContent(inputContentInfo, n, bundle);
    }
}
