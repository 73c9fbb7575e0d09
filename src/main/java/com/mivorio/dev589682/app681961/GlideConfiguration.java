package com.mivorio.dev589682.app681961;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public void a(GlideBuilder builder) {
        // PREFER_ARGB_8888 uses four bytes per pixel, e.g. 4 MB for a 1024x1024 image.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
