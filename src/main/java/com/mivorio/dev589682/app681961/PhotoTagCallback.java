/*
 * Sets a loaded image on a PhotoView only while the view's String tag still equals the expected
 * tag, ignoring case. The tag is then cleared so the match succeeds once. A soft reference lets a
 * collected view be skipped.
 */
package com.mivorio.dev589682.app681961;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoTagCallback
    implements ImageLoader.ImageCallback
{
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoTagCallback(PhotoView view, String expectedTag)
    {
        this.viewRef = new SoftReference<PhotoView>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable)
    {
        PhotoView view = viewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            // A null or non-String tag means the view has moved on, so the image is dropped.
            if (tag != null && tag instanceof String) {
                String currentTag = (String)tag;
                boolean match = (currentTag != null) ? currentTag.equalsIgnoreCase(expectedTag) : true;
                if (match) {
                    view.setImageDrawable(drawable);
                    // With the tag cleared, any later callback for this view finds no String tag
                    // and leaves the view alone.
                    view.setTag(null);
                }
            }
        }
    }
}
