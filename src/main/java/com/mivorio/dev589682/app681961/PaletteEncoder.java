package com.mivorio.dev589682.app681961;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes a Palette behind a leading 0 byte, which marks the cached data
 * as a marshaled palette rather than an image.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        boolean result = false;
        try {
            // The 0 byte must come before the payload. PaletteBitmapDecoder uses it to choose the
            // palette path over image decoding.
            os.write(0);
            result = paletteEncoder.a(resource, os);
        } catch (IOException e) {
            // ignored
        }
        // An IOException from the marker or the payload gives false. Bytes already written to os
        // are not undone.
        return result;
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        // Unchecked cast: data must be a resource holding the palette type.
        return encodePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }
}
