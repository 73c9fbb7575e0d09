/*
 * Tints a menu item's icon with one color. It does nothing when the item or its icon is null.
 */
package com.mivorio.dev589682.app681961;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter
{
    public static void tintIcon(MenuItem item, int color)
    {
        if (item != null) {
            Drawable curDrawable = item.getIcon();
            if (curDrawable != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(curDrawable);

                // mutate gives the wrapped drawable its own state, so the tint does not spread to
                // other drawables loaded from the same resource.
                DrawableCompat.setTint(wrapDrawable.mutate(), color);

                item.setIcon(wrapDrawable);
            }
        }
    }
}
