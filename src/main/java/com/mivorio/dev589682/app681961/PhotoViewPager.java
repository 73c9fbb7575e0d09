/*
 * A ViewPager with one extra package-visible field, previousPage, which other classes in the
 * package can read and set.
 */
package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager of Gallery107254_Content.
 */
public class PhotoViewPager extends ViewPager {
	View previousPage;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
