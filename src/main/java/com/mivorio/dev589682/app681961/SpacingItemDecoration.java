package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of about 2 dp on every side of each RecyclerView item, and the same padding on the
 * RecyclerView. Two items are then 2 × spacing apart, and an outer item sits padding plus spacing
 * from the edge, which is also 2 × spacing.
 */
public final class SpacingItemDecoration
    extends RecyclerView.ItemDecoration
{
    private int spacing;

    public SpacingItemDecoration(Context context)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. At density 2.625 this gives 5.25 + 0.5 = 5.75, so spacing
        // is 5.
        spacing = (int)(2.0f * density + 0.5);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Padding is set only while the left padding differs, so later calls for other items skip
        // it. Turning off clipToPadding lets items scroll into the padded area.
        if (parent.getPaddingLeft() != spacing)
        {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
