/*
 * Sets a view to GONE when an animation ends; start and repeat do nothing. It holds the view
 * through a weak reference, so a view that has been collected is skipped.
 */
package com.mivorio.dev589682.app681961;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener
    implements Animation.AnimationListener
{
    final WeakReference<View> viewRef;
    final int visibility;

    public VisibilityAnimationListener(View view) {
        this.viewRef = new WeakReference<View>(view);
        // Only this constructor sets the field, so the listener always hides with GONE.
        this.visibility = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
