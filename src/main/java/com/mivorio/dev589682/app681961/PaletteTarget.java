package com.mivorio.dev589682.app681961;

import android.graphics.drawable.Drawable;

/**
 * Glide target with no view. It hands the loaded palette to a PaletteCallback and reports a fixed
 * size.
 */
public final class PaletteTarget
    extends com.bumptech.glide.f.b.a
{
    PaletteCallback callback;

    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback)
    {
        // The public constructor always passes Integer.MIN_VALUE for both sizes. Whether they are
        // accepted is decided only by the check in the size request.
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int overrideWidth, int overrideHeight)
    {
        this.callback = callback;
        this.width = overrideWidth;
        this.height = overrideHeight;
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable)
    {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Drawable placeholder)
    {
        super.a(placeholder);
    }

    @Override
    public final void a(final Object resource, final com.bumptech.glide.f.a.c transition)
    {
        // A resource of any other type throws ClassCastException before the callback runs.
        android.support.v7.d.b palette = (android.support.v7.d.b)resource;

        // With a null callback the loaded palette is discarded.
        if (this.callback != null) {
            this.callback.onPaletteReady(palette);
        }
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g sizeCallback)
    {
        // If com.bumptech.glide.h.h.a rejects the stored sizes, this throws instead of reporting
        // them.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but"
                + " given width: " + width + " and height: " + height + ", either"
                + " provide dimensions in the constructor or call override()");
        }
        sizeCallback.a(width, height);
    }
}
