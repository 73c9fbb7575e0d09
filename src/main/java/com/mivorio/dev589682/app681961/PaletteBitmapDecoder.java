package com.mivorio.dev589682.app681961;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a marshaled Palette, or extracts a Palette from a decoded Bitmap.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {

    /**
     * paletteDecoder reads the marshaled form; bitmapDecoder is used when the data is an image.
     */
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream wrappedStream, int width, int height) throws IOException {

        InputStream stream = wrappedStream;

        // Use a mark on the input stream to peek at the next byte without consuming. If the next byte
        // is not 0 we decode a Bitmap and extract its palette, otherwise we are decoding a marshaled palette.
        if (!stream.markSupported()) {
            // Wrapping adds mark/reset for streams that lack it, so the first byte can be peeked.
            stream = new BufferedInputStream(wrappedStream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A mark limit of 1 covers the single peeked byte. reset() rewinds so the chosen decoder
        // sees the stream from its start.
        stream.mark(1);
        // Any first byte other than 0, including -1 at end of stream, is taken as image data.
        boolean isBitmap = stream.read() != 0;
        stream.reset();

        com.bumptech.glide.load.b.l<android.support.v7.d.b> result;
        if (isBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(stream, width, height);
            try {
                android.support.v7.d.b palette =
                    new android.support.v7.d.b.a(bitmapResource.a())
                        .a()
                        .a(PaletteTargets.first)
                        .a(PaletteTargets.second)
                        .a(PaletteTargets.third)
                        .a(PaletteTargets.fourth)
                        .a(PaletteTargets.fifth)
                        .a(PaletteTargets.sixth)
                        .a(PaletteTargets.seventh)
                        .a(PaletteTargets.eighth)
                        .b();
                // The fallback builder repeats the same eight targets in the same order before its
                // list is cleared.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {

                    // No swatches found: build again with the builder's list cleared
                    android.support.v7.d.b.a paletteBuilder =
                        new android.support.v7.d.b.a(bitmapResource.a())
                            .a()
                            .a(PaletteTargets.first)
                            .a(PaletteTargets.second)
                            .a(PaletteTargets.third)
                            .a(PaletteTargets.fourth)
                            .a(PaletteTargets.fifth)
                            .a(PaletteTargets.sixth)
                            .a(PaletteTargets.seventh)
                            .a(PaletteTargets.eighth);
                    paletteBuilder.a.clear();

                    palette = paletteBuilder.b();
                }

                result = new c_2<>(palette);
            } finally {
                // Runs in finally, so the bitmap resource is handled even when building the
                // palette throws.
                bitmapResource.c();
            }
        } else {
            // Consumes the 0 marker written by PaletteEncoder, so paletteDecoder starts at the
            // payload.
            int nextByte = stream.read();
            if (nextByte != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.a(stream, width, height);
        }
        return result;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object obj, int x, int y) throws IOException {
        return decodePalette((InputStream) obj, x, y);
    }

    @Override
    public final String a() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
