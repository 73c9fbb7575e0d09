/*
 * Reads one Java-serialized SerializablePalette from the stream and gives its palette to Glide in
 * a SimpleResource. Width and height are not used.
 */
package com.mivorio.dev589682.app681961;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Decode a marshaled Palette.
 */
public class SerializedPaletteDecoder implements ResourceDecoder {

    private static Resource<Palette> readPalette(InputStream is) throws IOException {
        try {
            // The constructor reads the serialization header that ObjectOutputStream in
            // SerializedPaletteEncoder writes first.
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializablePalette paletteWrapper = (SerializablePalette) ois.readObject();
            return new SimpleResource<>(paletteWrapper.palette);

        } catch (Exception e) {
            // Any failure, including a wrong object type from the cast or an unknown class,
            // becomes one IOException with the cause kept.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
