/*
 * Receives a Palette from a Glide request and passes it to a PaletteCallback. Load start and
 * failure only run BaseTarget's own handling. The public constructor stores Integer.MIN_VALUE for
 * both sizes. getSize reports the stored sizes only when Util.isValidDimensions accepts them, and
 * throws otherwise.
 */
package com.mivorio.dev589682.app681961;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget
    extends BaseTarget
{
    /**
     * Package-private and not final, so code in this package can replace it. While it is null,
     * results are dropped.
     */
    PaletteCallback callback;

    private final int width;
    private final int height;

    /**
     * Integer.MIN_VALUE for both sizes leaves the size choice to what Util.isValidDimensions
     * allows.
     */
    public PaletteTarget(PaletteCallback callback)
    {
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int overrideWidth, int overrideHeight)
    {
        this.callback = callback;
        this.width = overrideWidth;
        this.height = overrideHeight;
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable)
    {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder)
    {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void onResourceReady(final Object resource, final GlideAnimation transition)
    {
        // The request must produce a Palette, as PaletteBitmapDecoder does. Any other type fails
        // this cast.
        Palette palette = (Palette)resource;

        if (this.callback != null) {
            this.callback.onPaletteReady(palette);
        }
    }

    @Override
    public final void getSize(SizeReadyCallback sizeCallback)
    {
        // If Util.isValidDimensions rejects the stored sizes, this throws instead of reporting
        // them.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but"
                + " given width: " + width + " and height: " + height + ", either"
                + " provide dimensions in the constructor or call override()");
        }
        // Runs only after the dimension check passes, so Glide never receives sizes that
        // Util.isValidDimensions rejects.
        sizeCallback.onSizeReady(width, height);
    }
}
