/*
 * Writes a single marker byte, then hands the palette bytes to a wrapped encoder. It reports false
 * rather than throwing when writing fails.
 */
package com.mivorio.dev589682.app681961;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes a Palette behind a leading 0 byte, which marks the cached data
 * as a marshaled palette rather than an image.
 */
public class PaletteEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
        boolean result = false;
        try {
            // Must come first. PaletteBitmapDecoder peeks at this byte, and any nonzero value
            // would send the data to the bitmap decoder.
            os.write(0);
            // The result is whatever the wrapped encoder reports. If the marker write throws,
            // result stays false.
            result = paletteEncoder.encode(resource, os);
        } catch (IOException e) {
            // ignored
        }
        return result;
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        // Unchecked cast: data must be a Resource holding a Palette.
        return encodePalette((Resource<Palette>) data, os);
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }
}
