/*
 * Declares one callback that receives a Palette once it is ready.
 */
package com.mivorio.dev589682.app681961;

import android.support.v7.graphics.Palette;

public interface PaletteCallback
{
    void onPaletteReady(Palette palette);
}
