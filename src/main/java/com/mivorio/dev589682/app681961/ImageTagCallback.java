/*
 * Puts a loaded image into an ImageView, but only while the view's String tag still equals the
 * expected tag, ignoring case. It then clears the tag. The view is held through a soft reference,
 * so a collected view is skipped.
 */
package com.mivorio.dev589682.app681961;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageTagCallback implements ImageLoader.ImageCallback
{
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageTagCallback(ImageView view, String expectedTag)
    {
        this.viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable)
    {
        ImageView view = viewRef.get();
        if (view != null) {
            Object tag = view.getTag();
            // A view whose tag is null or not a String never receives the image.
            if (tag != null && tag instanceof String) {
                String currentTag = (String)tag;
                boolean match = (currentTag != null) ? currentTag.equalsIgnoreCase(expectedTag) : true;
                if (match) {
                    view.setImageDrawable(drawable);
                    // Clearing the tag makes any later callback for this view find no String tag
                    // and return without acting.
                    view.setTag(null);
                }
            }
        }
    }
}
