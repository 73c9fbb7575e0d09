/*
 * Wraps the resource's palette in SerializablePalette and writes it with Java serialization. It
 * returns false instead of throwing when the stream fails.
 */
package com.mivorio.dev589682.app681961;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Encodes a Palette by Java serialization.
 */
public class SerializedPaletteEncoder implements ResourceEncoder {

    private static boolean writePalette(Resource<Palette> resource, OutputStream os) {

        Palette palette = resource.get();
        SerializablePalette paletteWrapper = new SerializablePalette(palette);

        boolean result = false;
        try {
            // The ObjectOutputStream writes a header before the object, which the reader in
            // SerializedPaletteDecoder expects.
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(paletteWrapper);
            // Flushes buffered bytes into os but does not close it, so the caller still owns the
            // stream.
            oos.flush();
            result = true;
        } catch (IOException ignored) {}

        return result;
    }


    @Override
    public final boolean encode(Object obj, OutputStream os) {
        return writePalette((Resource<Palette>)obj, os);
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
