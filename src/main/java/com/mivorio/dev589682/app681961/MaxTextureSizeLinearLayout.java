/*
 * A LinearLayout that records the canvas's maximum bitmap width and height into TextureLimits the
 * first time it draws on a hardware-accelerated canvas. The constructors switch drawing on so
 * onDraw runs, and onDraw switches it off again after its first pass.
 */
package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getMaximumBitmapWidth and getMaximumBitmapHeight need API 14; a software canvas records
        // no limits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // Drawing is switched off after one pass whether or not limits were recorded, so later
        // frames skip this work.
        this.setWillNotDraw(true);
    }
}
