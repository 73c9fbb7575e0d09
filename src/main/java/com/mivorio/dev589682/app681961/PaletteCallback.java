package com.mivorio.dev589682.app681961;

public interface PaletteCallback
{
    /**
     * PaletteTarget calls this with the loaded palette, but only when its callback field is
     * non-null.
     */
    void onPaletteReady(android.support.v7.d.b palette);
}
