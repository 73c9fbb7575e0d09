/*
 * GridLayoutManager that, on attach, may raise its span count so column width nears the screen
 * width divided by the default span. It holds a weak reference to the RecyclerView between attach
 * and detach. If the view has no width yet, computeSpanCount registers a one-shot global layout
 * listener that removes itself and recomputes after layout. spanCount mirrors the last value given
 * to setSpanCount, computed ones included, and serves as the default for the next computation.
 */
package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
	/**
	 * A weak reference cannot keep a detached view alive. Detach clears it, so later computations
	 * return the default unchanged.
	 */
	protected WeakReference<RecyclerView> recyclerRef = new WeakReference<RecyclerView>(null);
	protected int spanCount;

	public ColumnGridLayoutManager(Context context, int spans) {
		super(context, spans);
	}

	protected final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public LayoutListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		@SuppressWarnings("deprecation")
		public final void onGlobalLayout() {
			// As of API 16
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			GridLayoutManager layout = (GridLayoutManager) recyclerView.getLayoutManager();
			layout.setSpanCount(computeSpanCount(spanCount));
		}
	}

	protected final int computeSpanCount(int defaultSpan) {
		int span = defaultSpan;

		RecyclerView recycler = recyclerRef.get();
		if (recycler != null) {
			// A width of 0 means the view is not laid out yet, so the default is returned now and
			// the listener applies the real count later.
			if (recycler.getWidth() == 0) {
				ViewTreeObserver vto = recycler.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ColumnGridLayoutManager.LayoutListener(recycler));
			} else {
				Context context = recycler.getContext();
				if (ScreenUtils.useAdaptiveColumns(context)) {
					// Picks the span whose column width is closest to the screen width divided by the default span.
					int width = recycler.getWidth();
					int target = ScreenUtils.getScreenWidth(context) / defaultSpan;
					int diff = Integer.MAX_VALUE;
					int prevDiff = Integer.MAX_VALUE;
					for (int i = 0; i < 9; i++) {
						// Integer division is used, spans from the default up to default+8 are
						// tried, and the loop stops once the gap grows. For example, width 1200,
						// screen 800 and default 2 give a target of 400; span 2 has gap 200, span
						// 3 gap 0, and span 4 gap 100 breaks, so the result is 3.
						int delta = Math.abs(width / (defaultSpan + i) - target);
						if (delta < diff) {
							diff = delta;
							span = defaultSpan + i;
						} else if (delta > prevDiff) {
							break;
						}
						prevDiff = delta;
					}
				}
			}
		}
		return span;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		recyclerRef = new WeakReference<RecyclerView>(view);
		this.setSpanCount(computeSpanCount(spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		recyclerRef = new WeakReference<RecyclerView>(null);
	}

	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);
		this.spanCount = spanCount;
	}

}
