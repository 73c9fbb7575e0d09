/*
 * Builds a vertical gradient drawable that fades from fully transparent at the top to about 90%
 * opaque black at the bottom, and caches it so later calls get the same instance. The alpha
 * follows a cubic curve over twelve color stops. A shader factory rebuilds the gradient for
 * whatever size the drawable is given, so one cached instance fits any bounds.
 */
package com.mivorio.dev589682.app681961;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables
{
    /**
     * Holds up to ten drawables. This class stores under a single key, so it keeps at most one
     * entry here.
     */
    private static final LruCache<Integer, Drawable> drawableCache =
        new LruCache<Integer, Drawable>(10);

    public static Drawable getGradientDrawable()
    {
        /* ~90% opaque black */
        final int bottomColor   = 0xE5000000;
        final int key           = -1526726204;

        Drawable result = drawableCache.get(key);
        // Only the first call builds the drawable. Every later caller shares that instance, along
        // with its bounds and state.
        if (result == null) {

            int MINIMUM_GRADIENT_COUNT = 2;
            // Evaluates to 12. The max keeps at least two stops, which a LinearGradient color
            // array needs.
            int steps = Math.max(12, MINIMUM_GRADIENT_COUNT);
            PaintDrawable final_drawable = new PaintDrawable();
            final_drawable.setShape(new RectShape());

            final int[] colors = new int[steps];
            final int red = Color.red(bottomColor);
            final int green = Color.green(bottomColor);
            final int blue = Color.blue(bottomColor);
            final int alpha = Color.alpha(bottomColor);

            for (int i = 0; i < steps; i++) {
                // Linearly ramp the gradient alpha [0..1], with a power function for extra smoothness
                double x = ((double)i) * 1.0 / (steps - 1);

                // Use a non-linear smoothing function
                double k = 3.0;
                // (this curves down at the right)
                double a = Math.pow(x, k);

                // Clamps to [0,1]; x cubed already stays in that range, so these lines only guard
                // it.
                a = Math.min(1.0, a);
                a = Math.max(a, 0.0);

                // Scale the alpha from [0..1] to [0..alpha]
                a = a * alpha;
                // The cast truncates toward zero, so the top stop gets alpha 0 and the last stop
                // gets the full 229.
                colors[i] = Color.argb((int) a, red, green, blue);
            }

            ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // Runs from the top edge (0,0) straight down to (0,height). The null positions
                    // spread the twelve stops evenly, and CLAMP repeats the end colors outside
                    // that line.
                    LinearGradient lg = new LinearGradient(
                        width * 0, height * 0,
                        width * 0, height * 1,
                        colors, null, Shader.TileMode.CLAMP);
                    return lg;
                }
            };
            final_drawable.setShaderFactory(sf);
            result = final_drawable;

            drawableCache.put(key, result);
        }
        return result;
    }
}
