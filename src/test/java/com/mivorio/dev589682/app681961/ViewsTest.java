/*
 * Tests the app's custom views and view helpers, each built directly on a plain activity with
 * native graphics so that drawn pixels are real. They cover tinting from a colour or a colour
 * state list, aspect-ratio measuring under width and height flags with an ancestor's cap, and a
 * bottom-aligned sliding panel. They also cover texture limits, which a hardware canvas records
 * into TextureLimits and ImageLoader then uses to downscale decoded images, and a grid layout
 * manager that picks its span from the screen on large screens. The last test checks grid padding,
 * menu icon tinting, a shared fade gradient and a listener that hides its view when an animation
 * ends. TextureLimits is static, so it is reset after every test.
 */
package com.mivorio.dev589682.app681961;

import static com.mivorio.dev589682.app681961.GalleryGridTest.PHOTO_1;
import static com.mivorio.dev589682.app681961.GalleryGridTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
	/**
	 * JUnit makes a new instance for every test method, so each test gets its own fresh activity.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void forgetTextureLimits() {
		// Without this reset, the 32x16 limit set by the texture test would also shrink images
		// decoded in later tests in the same run. The value 0 is what a non-hardware canvas leaves
		// in place.
		TextureLimits.maxWidth = 0;
		TextureLimits.maxHeight = 0;
	}

	static int measured(View view, int widthSpec, int heightSpec, boolean height) {
		view.measure(widthSpec, heightSpec);
		return height ? view.getMeasuredHeight() : view.getMeasuredWidth();
	}

	static int exactly(int size) {
		return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
	}

	/**
	 * parentId names the ancestor whose size caps the view, and widthRatio 0.5 takes half of it. A
	 * GradientDrawable given setSize reports that size as its intrinsic size, which is what the
	 * view measures from.
	 */
	AspectRatioImageView aspectView(String adjust, int drawableWidth, int drawableHeight) {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust)
				.addAttribute(R.attr.parentId, "@id/pager").addAttribute(R.attr.widthRatio, "0.5").build();
		AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setSize(drawableWidth, drawableHeight);
		view.setImageDrawable(drawable);
		return view;
	}

	@Test
	public void tintableImageViewTintsFromAColourOrAStateListAndFollowsState() {
		AttributeSet colour = Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FF0000").build();
		// A plain colour becomes a SRC_IN colour filter of exactly that colour.
		assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), new TintableImageView(activity, colour).getColorFilter());

		AttributeSet stateList = Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@android:color/primary_text_light").build();
		TintableImageView view = new TintableImageView(activity, stateList);
		ColorStateList list = activity.getResources().getColorStateList(android.R.color.primary_text_light, activity.getTheme());
		// With a state list, the filter follows the view's drawable state, so disabling it
		// switches to the list's disabled colour.
		view.setEnabled(false);
		assertEquals(new PorterDuffColorFilter(list.getColorForState(new int[] { -android.R.attr.state_enabled }, 0), PorterDuff.Mode.SRC_IN), view.getColorFilter());
	}

	@Test
	public void aspectRatioImageViewSizesFromItsDrawableByItsFlagsAndTheAncestorsCap() {
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// The "width" flag keeps the exact 200 px width and derives the height: 200 × 300 / 400 =
		// 150.
		assertEquals(150, measured(aspectView("width", 400, 300), exactly(200), unspecified, true));
		// The "height" flag keeps the exact 150 px height and derives the width: 150 × 400 / 300 =
		// 200.
		assertEquals(200, measured(aspectView("height", 400, 300), unspecified, exactly(150), false));
		AspectRatioImageView both = aspectView("width|height", 100, 50);
		// With both flags and both sizes exact, the width of 300 wins and the height becomes 300 ×
		// 50 / 100 = 150, not the offered 400.
		both.measure(exactly(300), exactly(400));
		assertEquals(300, both.getMeasuredWidth());
		assertEquals(150, both.getMeasuredHeight());

		FrameLayout ancestor = new FrameLayout(activity);
		ancestor.setId(R.id.pager);
		ancestor.setLayoutParams(new ViewGroup.LayoutParams(200, 1000));
		AspectRatioImageView capped = aspectView("width", 400, 300);
		// The ancestor is never measured, so the 200 px cap can only come from its layout params.
		// Views with no such ancestor, as above, are not capped.
		ancestor.addView(capped);
		// Half of the ancestor's 200 px caps the width the height is derived from.
		assertEquals(75, measured(capped, exactly(300), unspecified, true));
	}

	@Test
	public void slidingPanelShowsBottomAlignedAndSlidesOutOverItsDuration() {
		RelativeLayout parent = new RelativeLayout(activity);
		// The duration attribute sets the slide animation length to 500 ms.
		SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.duration, "500").build());
		panel.setVisibility(View.GONE);
		panel.addView(new View(activity), new ViewGroup.LayoutParams(100, 50));
		parent.addView(panel, new RelativeLayout.LayoutParams(100, 50));
		activity.setContentView(parent);

		// Showing without animation makes the panel visible at once and adds an
		// ALIGN_PARENT_BOTTOM rule to its RelativeLayout params.
		panel.setPanelVisible(true, false);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		panel.setPanelVisible(false, true);
		assertEquals(500, panel.getAnimation().getDuration());
		// An animated hide keeps the panel VISIBLE while the 500 ms slide runs. Only after 600 ms
		// of looper time is it GONE.
		assertEquals(View.VISIBLE, panel.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE, panel.getVisibility());

		// An animated show is visible at once. A hide without animation is GONE at once.
		panel.setPanelVisible(true, true);
		assertEquals(View.VISIBLE, panel.getVisibility());
		panel.setPanelVisible(false, false);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void textureLimitsComeFromAHardwareCanvasAndBoundDecodedImages() throws Exception {
		MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
		// A software bitmap canvas is not hardware-accelerated, so the limits stay 0.
		layout.onDraw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		assertEquals(0, TextureLimits.maxWidth);
		// This canvas claims hardware acceleration and a 32x16 maximum, and onDraw copies those
		// values into TextureLimits.
		layout.onDraw(new Canvas() {
			@Override public boolean isHardwareAccelerated() { return true; }
			@Override public int getMaximumBitmapWidth() { return 32; }
			@Override public int getMaximumBitmapHeight() { return 16; }
		});
		assertEquals(32, TextureLimits.maxWidth);
		assertEquals(16, TextureLimits.maxHeight);

		// A one-element array lets the lambda store the result, since a captured local must be
		// effectively final.
		final BitmapDrawable[] loaded = new BitmapDrawable[1];
		ImageLoader.forContext(activity).load(PHOTO_1, drawable -> loaded[0] = drawable);
		waitFor(() -> loaded[0] != null);
		// 64x48 halves twice to fit 16 px of height.
		assertEquals(16, loaded[0].getBitmap().getWidth());
		// Both sides are halved together, so the 4:3 shape survives the downscale.
		assertEquals(12, loaded[0].getBitmap().getHeight());
	}

	/**
	 * The manager starts with a span of 2. Idling runs the layout pass in which it may choose a
	 * new span for the 1600 px width.
	 */
	RecyclerView grid(int width) {
		RecyclerView recycler = new RecyclerView(activity);
		recycler.setLayoutManager(new ColumnGridLayoutManager(activity, 2));
		FrameLayout parent = new FrameLayout(activity);
		parent.addView(recycler, new FrameLayout.LayoutParams(width, 100));
		activity.setContentView(parent);
		shadowOf(Looper.getMainLooper()).idle();
		return recycler;
	}

	/**
	 * The qualifiers give an 800 dp screen, which is 800 px at the default density. This is the
	 * case where the manager recomputes its span.
	 */
	@Test
	@Config(qualifiers = "sw800dp-w800dp-h1280dp")
	public void columnGridOnALargeScreenPicksTheSpanNearestTheScreensColumnWidth() {
		// Screen 800 px over 2 columns is 400 px; 1600 px wide fits 4 such columns.
		assertEquals(4, ((GridLayoutManager) grid(1600).getLayoutManager()).getSpanCount());
	}

	@Test
	public void columnGridOnAPhoneKeepsItsSpan() {
		// Under the default device configuration the same 1600 px grid keeps the span of 2 it was
		// built with.
		assertEquals(2, ((GridLayoutManager) grid(1600).getLayoutManager()).getSpanCount());
	}

	@Test
	public void helpersPadTheGridTintMenuIconsFadeTheGradientAndHideAfterAnimations() {
		Gallery107254 gallery = Robolectric.buildActivity(Gallery107254.class).setup().get();
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		// The expected padding is 2 dp in pixels, rounded by adding 0.5 and truncating. At density
		// 1.0 that is 2 px.
		int spacing = (int) (2 * activity.getResources().getDisplayMetrics().density + 0.5);
		assertEquals(spacing, recycler.getPaddingLeft());
		// clipToPadding is off, so cells scroll into the padding area instead of being cut at it.
		assertEquals(false, recycler.getClipToPadding());

		RoboMenuItem item = new RoboMenuItem(R.id.share);
		MenuIconTinter.tintIcon(item, Color.BLUE);
		// Tinting an item with no icon does nothing and does not fail.
		assertNull(item.getIcon());
		Drawable icon = activity.getResources().getDrawable(R.drawable.ic_share_black_24dp, null);
		item.setIcon(icon);
		MenuIconTinter.tintIcon(item, Color.BLUE);
		// After tinting, the icon's centre pixel is exactly BLUE, so the tint replaces the icon's
		// own colour where it is drawn.
		assertEquals(Color.BLUE, draw(item.getIcon(), 24, 24).getPixel(12, 12));

		Drawable gradient = GradientDrawables.getGradientDrawable();
		// Repeated calls return the same instance, so the gradient is built once and shared.
		assertSame(gradient, GradientDrawables.getGradientDrawable());
		// Drawn 4 px wide and 100 px tall, the gradient runs from almost transparent at the top
		// (alpha < 5) to mostly opaque at the bottom (alpha > 200). Its middle stays below 60, so
		// the fade is not linear.
		Bitmap ramp = draw(gradient, 4, 100);
		assertTrue(Color.alpha(ramp.getPixel(2, 0)) < 5);
		assertTrue(Color.alpha(ramp.getPixel(2, 50)) < 60);
		assertTrue(Color.alpha(ramp.getPixel(2, 99)) > 200);

		View view = new View(activity);
		// The listener does not need the animation argument, so null is accepted and the view is
		// still set GONE.
		new VisibilityAnimationListener(view).onAnimationEnd(null);
		assertEquals(View.GONE, view.getVisibility());
	}

	/**
	 * Setting bounds before draw is needed, because a drawable draws nothing until its bounds are
	 * non-empty.
	 */
	static Bitmap draw(Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
