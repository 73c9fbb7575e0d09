/*
 * Turns a Glide data stream into a Palette by peeking at its first byte. A zero is the marker
 * PaletteEncoder writes: the byte is skipped and the rest goes to the palette decoder. Any other
 * value sends the whole stream to the bitmap decoder, and a palette is built from the image with
 * eight custom targets. The bitmap resource is recycled once that palette exists.
 */
package com.mivorio.dev589682.app681961;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a marshaled Palette, or extracts a Palette from a decoded Bitmap.
 */
public class PaletteBitmapDecoder implements ResourceDecoder {

    /**
     * Reads the serialized palette that follows the zero marker byte.
     */
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream wrappedStream, int width, int height) throws IOException {

        InputStream stream = wrappedStream;

        // Use a mark on the input stream to peek at the next byte without consuming. If the next byte
        // is not 0 we decode a Bitmap and extract its palette, otherwise we are decoding a marshaled palette.
        if (!stream.markSupported()) {
            // BufferedInputStream supports mark, so the peeked byte can be put back.
            stream = new BufferedInputStream(wrappedStream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A one-byte read limit is enough because only a single byte is read before reset.
        stream.mark(1);
        // read returns -1 on an empty stream. That is not 0, so an empty stream also takes the
        // bitmap path.
        boolean isBitmap = stream.read() != 0;
        stream.reset();

        Resource<Palette> result;
        if (isBitmap) {
            // reset has rewound the stream, so the bitmap decoder sees the image from its first
            // byte.
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(stream, width, height);
            try {
                Palette palette =
                    new Palette.Builder(bitmapResource.get())
                        .clearTargets()
                        .addTarget(PaletteTargets.first)
                        .addTarget(PaletteTargets.second)
                        .addTarget(PaletteTargets.third)
                        .addTarget(PaletteTargets.fourth)
                        .addTarget(PaletteTargets.fifth)
                        .addTarget(PaletteTargets.sixth)
                        .addTarget(PaletteTargets.seventh)
                        .addTarget(PaletteTargets.eighth)
                        .generate();
                // When the default filter rejects every color, the builder runs again with filters
                // cleared. Images made only of near-black or near-white pixels still get swatches
                // that way.
                if (palette.getSwatches().isEmpty()) {

                    // No swatches found: build again with the builder's filters cleared
                    Palette.Builder paletteBuilder =
                        new Palette.Builder(bitmapResource.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.first)
                            .addTarget(PaletteTargets.second)
                            .addTarget(PaletteTargets.third)
                            .addTarget(PaletteTargets.fourth)
                            .addTarget(PaletteTargets.fifth)
                            .addTarget(PaletteTargets.sixth)
                            .addTarget(PaletteTargets.seventh)
                            .addTarget(PaletteTargets.eighth);
                    paletteBuilder.clearFilters();

                    palette = paletteBuilder.generate();
                }

                result = new SimpleResource<>(palette);
            } finally {
                // Runs even if palette generation throws. Only the palette outlives this block, so
                // the bitmap is released here.
                bitmapResource.recycle();
            }
        } else {
            // Consumes the marker so the palette decoder starts at the serialized data. The peek
            // already saw 0, so this check only guards the read.
            int nextByte = stream.read();
            if (nextByte != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.decode(stream, width, height);
        }
        return result;
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        // The source must be an InputStream; any other type fails the cast with a
        // ClassCastException.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        // Glide uses this id to tell decoders apart, so renaming the class changes the id.
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
