package com.mivorio.dev589682.app681961;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Encodes a Palette by Java serialization.
 */
public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {

    /**
     * Wraps the resource's palette and serializes it to os. Returns false on any IOException.
     */
    private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {

        android.support.v7.d.b palette = resource.a();
        SerializablePalette paletteWrapper = new SerializablePalette(palette);

        boolean result = false;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(paletteWrapper);
            // flush() pushes the buffered object data to os. The stream is not closed, so the
            // caller's os stays open.
            oos.flush();
            result = true;
        } catch (IOException ignored) {}

        return result;
    }


    @Override
    public final boolean a(Object obj, OutputStream os) {
        return writePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>)obj, os);
    }

    @Override
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
