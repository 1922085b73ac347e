/*
 * Version-split holder for content committed by an input method. On API 25 and up it wraps the
 * platform InputContentInfo; below that it stores the content URI, description and link URI
 * itself. Callers go through the ContentInfoImpl in impl, so the same calls work on either path.
 * ContentInputConnection builds one from an existing platform object through the ContentInfoApi25
 * constructor.
 */
package compat.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfo
{
    public final ContentInfoImpl impl;

    public ContentInfo(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
        // InputContentInfo exists only from API 25, so older devices take the plain holder instead
        // of the platform-backed one.
        if (Build.VERSION.SDK_INT >= 25) {
            this.impl = new ContentInfoApi25(uri, clipDescription, uri2);
            return;
        }
        this.impl = new ContentInfoBase(uri, clipDescription, uri2);
    }

    public ContentInfo(final ContentInfoApi25 impl) {
        this.impl = impl;
    }

    public static final class ContentInfoApi25 implements ContentInfoImpl
    {
        public final InputContentInfo info;

        /**
         * The argument must be an InputContentInfo, otherwise the cast throws ClassCastException.
         */
        public ContentInfoApi25(final Object o) {
            this.info = (InputContentInfo)o;
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final void requestPermission() {
            this.info.requestPermission();
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public final Object getInputContentInfo() {
            return this.info;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        /**
         * Builds a new platform InputContentInfo from the three values, so it is only reached on
         * API 25 and up.
         */
        public ContentInfoApi25(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
            this.info = new InputContentInfo(uri, clipDescription, uri2);
        }
    }

    public static final class ContentInfoBase implements ContentInfoImpl
    {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public ContentInfoBase(final Uri contentUri, final ClipDescription description, final Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        /**
         * No-op below API 25, where there is no platform InputContentInfo to request permission
         * on.
         */
        @Override
        public final void requestPermission() {
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public final Object getInputContentInfo() {
            return null;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }
    }

    public interface ContentInfoImpl
    {
        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();

        /**
         * Returns the wrapped platform InputContentInfo as an Object, or null on the pre-25 path,
         * so callers needing the platform object must check for null.
         */
        Object getInputContentInfo();

        ClipDescription getDescription();
    }
}
