/*
 * Tints its image from a color state list in the tint styled attribute. It applies the color for
 * the current drawable state as a color filter, and applies it again on each state change when the
 * list is stateful.
 */
package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs, defStyleAttr);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // If resolving the color throws Resources.NotFoundException, no tint is applied from the
        // attributes.
        try {

            // With a null context no attributes are read and the view stays untinted.
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                        R.styleable.TintableImageView,
                    defStyleAttr, 0);

                // The tint attribute may hold a resource reference or an inline color. A nonzero
                // resource id takes priority.
                int res_id = a.getResourceId(R.styleable.TintableImageView_tint, 0);
                if (res_id != 0) {
                    tintList = AppCompatResources.getColorStateList(context, res_id);
                }
                else {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
                }

                a.recycle();
                // Applied at once, so the first drawing already shows the tint for the starting
                // state.
                applyTint();
            }

        } catch (Resources.NotFoundException ignored) { }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only a stateful list can give a new color for a new state, so other lists are not
        // applied again.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    private void applyTint()
    {
        if (tintList != null) {
            // getColorForState falls back to 0, fully transparent. With SRC_IN that would hide the
            // image in any state the list does not cover.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }
}
