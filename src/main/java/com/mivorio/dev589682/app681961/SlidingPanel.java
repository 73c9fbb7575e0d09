/*
 * Shows and hides the panel by moving it vertically by its own height. expanded records the last
 * requested state, so a repeated request with the same value does nothing. Showing pins the panel
 * to the bottom of a RelativeLayout parent and makes it visible before any slide. An animated hide
 * slides and fades, and hideListener sets GONE only when that animation ends.
 */
package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Panel that slides in from and out to the bottom of its parent. Duration comes from styled
 * attribute "duration" and defaults to 300 ms.
 */
public class SlidingPanel extends LinearLayout {

	/**
	 * Milliseconds, replaced by the styled duration attribute when the layout sets one.
	 */
	private int duration = 300;
	/**
	 * Starts false, so hiding a panel that has never been shown returns at once.
	 */
	private boolean expanded = false;
	private Animation fadeAnimation = null;
	
	/**
	 * Waits until the slide-out ends before hiding, so the panel stays drawn while it moves.
	 */
	Animation.AnimationListener hideListener = new Animation.AnimationListener() {

		@Override
		public final void onAnimationStart(Animation animation) { }

		@Override
		public final void onAnimationRepeat(Animation animation) { }

		@Override
		public final void onAnimationEnd(Animation animation) {
			setVisibility(GONE);
		}
	};
	
	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		duration = a.getInt(R.styleable.SlidingPanel_duration, duration);
		// TypedArray must be recycled after reading.
		a.recycle();
		
		// Loaded once and reused by every animated hide.
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	public final void setPanelVisible(boolean visible, boolean animate) {
		if (visible == expanded) {
			return;
		}
		
		Rect visible_rect = new Rect();
		// False when no part of the panel shows on screen. A hide then skips the animation and
		// goes straight to GONE.
		boolean isVisible = getLocalVisibleRect(visible_rect);
		
		AnimationSet animationSet = new AnimationSet(true);
		
		TranslateAnimation translateAnimation = null;
		// Set before any animation starts, so a second call with the same value during the slide
		// returns early.
		expanded = visible;
		
		if (expanded) {
			// These parameters only place the panel when its parent is a RelativeLayout.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			setLayoutParams(params);
			setVisibility(VISIBLE);

			if (animate) {
				// Starts one panel height below its place and slides up; with a height of 120 px
				// it starts 120 px lower. Before the first layout the height is 0, so nothing
				// moves.
				translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
			}
			
		} else {
			if (animate && isVisible) {
				translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
				translateAnimation.setAnimationListener(hideListener);
				
				// The fade joins the slide only when hiding.
				animationSet.addAnimation(fadeAnimation);
			} else {
				setVisibility(GONE);
			}
		}
		
		// translateAnimation stays null when no animation is wanted, and also when an unseen panel
		// is hidden.
		if (animate && translateAnimation != null) {
			animationSet.addAnimation(translateAnimation);
			
			// Applies to every child of the set, including the fade loaded from resources.
			animationSet.setDuration(duration);
			animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
			startAnimation(animationSet);
		}
	}
	
	static class SavedState extends View.BaseSavedState {

		/**
		 * View visibility carried through the Parcel after the base state.
		 */
		int visibility;

		/**
		 * Constructor called from {@link #CREATOR}
		 */
		private SavedState(Parcel in) {
			super(in);
			visibility = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(visibility);
		}

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
