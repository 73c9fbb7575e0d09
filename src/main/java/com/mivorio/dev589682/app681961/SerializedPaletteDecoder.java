package com.mivorio.dev589682.app681961;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Decode a marshaled Palette.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {

    /**
     * Returns the palette from a single serialized SerializablePalette.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream is) throws IOException {
        try {
            // The stream must hold a SerializablePalette written with Java serialization, as
            // SerializedPaletteEncoder writes it.
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializablePalette paletteWrapper = (SerializablePalette) ois.readObject();
            com.bumptech.glide.load.b.l<android.support.v7.d.b> result = new c_2<>(paletteWrapper.palette);
            return result;

        } catch (Exception e) {
            // Every failure becomes an IOException with the cause kept. This includes a bad stream
            // header, an unknown class, a wrong type or a null object.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object obj, int x, int y) throws IOException {
        return readPalette((InputStream) obj);
    }

    @Override
    public final String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
