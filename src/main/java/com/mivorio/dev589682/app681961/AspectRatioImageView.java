/*
 * ImageView that sizes itself from its drawable's aspect ratio. The constructor reads an adjust
 * mode, an optional ancestor id and width and height ratios from XML attributes. onMeasure
 * subtracts padding from the offered size and may cap it at a fraction of that ancestor's size. It
 * then derives the missing dimension from the drawable's intrinsic size and passes EXACTLY specs
 * to ImageView. With no drawable, mode 0 or a drawable lacking an intrinsic size, measuring falls
 * back to ImageView unchanged.
 */
package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
	private final int parentId;
	private final double widthRatio;
	private final double heightRatio;
	private final boolean adjustHeight;
	private final boolean adjustWidth;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
		// Bit flags: 1 keeps the given width and derives the height, 2 keeps the height and
		// derives the width, 3 fits the drawable inside both, or acts as 1 when the height is
		// unspecified.
		int adjust = a.getInt(R.styleable.AspectRatioImageView_adjust, 0);
		adjustWidth = (adjust & 1) == 1;
		adjustHeight = (adjust & 2) == 2;
		// A value of -1 means no ancestor. Both ratios default to 1.0, and when both stay at 1.0
		// the ancestor cap is skipped even if an id is given.
		parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
		// All attributes must be read before recycle returns the array to the pool.
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		double horizontalPadding = (getPaddingLeft() + getPaddingRight());
		double verticalPadding = (getPaddingTop() + getPaddingBottom());

		// The spec size is used whatever the mode, so padding is removed here and added back after
		// scaling.
		double desiredWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
		double desiredHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;

		// Limits the desired size to a fraction of the size of the ancestor with the given id.
		if (parentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
			View parent = (View) this.getParent();
			while (parent != null && parent.getId() != parentId) {
				// The walk ends with null at the root, because getParent there returns a non-View,
				// so the cap is then skipped.
				parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
			}
			if (parent != null) {
				ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
				if (parentParams != null) {
					double parentWidth;
					double parentHeight;
					// Only a fixed layout size is positive, while MATCH_PARENT and WRAP_CONTENT
					// are negative. Those use the ancestor's last measured size, which is 0 before
					// its first measure and then yields no cap.
					if (parentParams.width > 0) {
						parentWidth = parentParams.width * widthRatio - horizontalPadding;
					} else {
						parentWidth = parent.getMeasuredWidth() * widthRatio - horizontalPadding;
					}
					if (parentParams.height > 0) {
						parentHeight = parentParams.height * heightRatio - verticalPadding;
					} else {
						parentHeight = parent.getMeasuredHeight() * heightRatio - verticalPadding;
					}
					// A cap applies only when it is positive and smaller. For example, 500
					// offered, an ancestor 800 wide at widthRatio 0.5 and no padding give a cap of
					// 400, so 400 is used.
					desiredHeight = (0 < parentHeight && desiredHeight > parentHeight) ? parentHeight : desiredHeight;
					desiredWidth = (0 < parentWidth && desiredWidth > parentWidth) ? parentWidth : desiredWidth;
				}
			}
		}

		Drawable d = getDrawable();

		if (d != null) {
			if (adjustWidth && adjustHeight && heightMode != MeasureSpec.UNSPECIFIED) {
				double intrinsicWidth = d.getIntrinsicWidth();
				double intrinsicHeight = d.getIntrinsicHeight();
				if (intrinsicWidth > 0 && intrinsicHeight > 0) {
					// The smaller scale keeps both sides inside the desired box. For example,
					// 300x300 desired with a 200x100 drawable gives min(1.5, 3) = 1.5, so the
					// result is 300x150 plus padding.
					double factor = Math.min(Math.abs(desiredWidth / intrinsicWidth), Math.abs(desiredHeight / intrinsicHeight));

					// Adding 0.5 before the int cast rounds to the nearest pixel.
					int w = (int) (factor * intrinsicWidth + 0.5) + (int) horizontalPadding;
					int h = (int) (factor * intrinsicHeight + 0.5) + (int) verticalPadding;

					super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if (adjustWidth) {
				double intrinsicHeight = d.getIntrinsicHeight();
				double intrinsicWidth = d.getIntrinsicWidth();
				if (intrinsicWidth > 0) {
					// The width spec stays as given and the height follows the ratio. For example,
					// 300 wide with a 200x100 drawable gives 300*100/200 = 150.
					int h = (int) (desiredWidth * intrinsicHeight / intrinsicWidth + 0.5) + (int) verticalPadding;
					super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else if (adjustHeight) {
				double intrinsicHeight = d.getIntrinsicHeight();
				double intrinsicWidth = d.getIntrinsicWidth();
				if (intrinsicHeight > 0) {
					// This mirrors the width-driven case: 150 high with a 200x100 drawable gives a
					// width of 300.
					int w = (int) (desiredHeight * intrinsicWidth / intrinsicHeight + 0.5) + (int) horizontalPadding;
					super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightMeasureSpec);
				} else {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
