package com.mivorio.dev589682.app681961;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper for a Palette.
 */
final class SerializablePalette implements Serializable {

    /**
     * Maps each swatchKey string to the object it was built from: six library constants and the
     * eight PaletteTargets. Static, so it is never serialized. If two objects give the same key,
     * the later put replaces the earlier one.
     */
    private static final Map<String, android.support.v7.d.c> paletteKeys = new HashMap<>();
    static {
        paletteKeys.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        paletteKeys.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        paletteKeys.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        paletteKeys.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        paletteKeys.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        paletteKeys.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);

        paletteKeys.put(swatchKey(PaletteTargets.first), PaletteTargets.first);
        paletteKeys.put(swatchKey(PaletteTargets.second), PaletteTargets.second);
        paletteKeys.put(swatchKey(PaletteTargets.third), PaletteTargets.third);
        paletteKeys.put(swatchKey(PaletteTargets.fourth), PaletteTargets.fourth);
        paletteKeys.put(swatchKey(PaletteTargets.fifth), PaletteTargets.fifth);
        paletteKeys.put(swatchKey(PaletteTargets.sixth), PaletteTargets.sixth);
        paletteKeys.put(swatchKey(PaletteTargets.seventh), PaletteTargets.seventh);
        paletteKeys.put(swatchKey(PaletteTargets.eighth), PaletteTargets.eighth);
    }

    /**
     * The only instance field, so it is the only thing default serialization writes.
     */
    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins j and elements of i, h and g with underscores, in the order i[2], i[1], h[0..2], i[0],
     * g[0..2]. Objects whose fields match here get the same key.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);
        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);
        sb.append("_").append(swatch.i[0]);
        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);
        return sb.toString();
    }

}
