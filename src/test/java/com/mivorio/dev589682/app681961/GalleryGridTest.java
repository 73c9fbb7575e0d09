/*
 * Robolectric tests for the photo grid and ImageLoader, run with native graphics so that real
 * pixels are decoded. They check that every visible cell gets its thumbnail, the column count and
 * cell width, that a tap opens the viewer at the tapped photo, and that the loader caches results
 * while a callback drops a result meant for another tag. Decoded images reach the views only
 * through posts to the main looper, so waitFor drives that looper while the loader's background
 * thread works.
 */
package com.mivorio.dev589682.app681961;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryGridTest {
	/**
	 * An asset path that the loader test passes straight to ImageLoader.load.
	 */
	static final String PHOTO_1 = "Gallery107254/gallery_681961_589682_107254/photo_1.jpg";

	/** Runs the main looper until the condition holds, while the loader decodes in the background. */
	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds in all; each round idles the main looper
		// so that posted callbacks get to run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold after the last round.
		assertEquals(true, condition.getAsBoolean());
	}

	@Test
	public void everyCellGetsItsDecodedThumbnail() throws Exception {
		Gallery107254 activity = Robolectric.buildActivity(Gallery107254.class).setup().get();
		final RecyclerView grid = activity.findViewById(R.id.recycler);
		// Done only when every child cell's thumbnail has a drawable.
		waitFor(() -> {
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) return false;
			}
			return true;
		});
		// 320x470 px: cells start at 106 px, 3.02 columns round up to 4, and 320 / 4 = 80 px cells.
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// The cells are expected to be red, green and blue in order. Only the strongest channel is
		// compared, because JPEG compression and scaling shift the exact values.
		int[] colours = { Color.RED, Color.GREEN, Color.BLUE };
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			int pixel = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(1, 1);
			assertEquals(64, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
			assertEquals("cell " + i, dominant(colours[i]), dominant(pixel));
			// The tag is expected to be null once the image has been set.
			assertNull(thumbnail.getTag());
			assertEquals(80, thumbnail.getLayoutParams().width);
		}
	}

	private static int dominant(int colour) {
		int r = Color.red(colour), g = Color.green(colour), b = Color.blue(colour);
		// Returns 0 for red, 1 for green and 2 for blue. Ties go to the later channel: with r = g
		// = 200 and b = 0, r > g is false and g > b holds, so the result is 1.
		return r > g && r > b ? 0 : g > b ? 1 : 2;
	}

	@Test
	public void tappingTheSecondCellOpensTheViewerOnTheSecondPhoto() {
		Gallery107254 activity = Robolectric.buildActivity(Gallery107254.class).setup().get();
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// Clicks the cell at position 1.
		grid.getChildAt(1).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery107254_Content.class.getName(), started.getComponent().getClassName());
		// Building the viewer from the started intent checks that the tapped position travels with
		// the intent.
		Gallery107254_Content viewer = Robolectric.buildActivity(Gallery107254_Content.class, started).setup().get();
		assertEquals(1, viewer.viewPager.getCurrentItem());
	}

	@Test
	public void loaderCachesAndTheCallbackDropsAResultForAnotherTag() throws Exception {
		// forContext keeps one loader per application context, so this is the shared loader with
		// its cache.
		ImageLoader loader = ImageLoader.forContext(RuntimeEnvironment.getApplication());
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The cell was bound to another photo before this result came.
		view.setTag("another/path.jpg");
		final BitmapDrawable[] loaded = new BitmapDrawable[1];
		// A miss returns null and schedules the decode. The lambda runs the tag-checking callback
		// first and then records the drawable.
		assertNull(loader.load(PHOTO_1, drawable -> {
			new ImageTagCallback(view, PHOTO_1).onImageLoaded(drawable);
			loaded[0] = drawable;
		}));
		waitFor(() -> loaded[0] != null);

		// The view's tag no longer matches PHOTO_1, so the view gets no image and its tag is left
		// as it was.
		assertNull(view.getDrawable());
		assertEquals("another/path.jpg", view.getTag());
		// The first decode went into the cache, so this load returns the same object at once.
		assertSame(loaded[0], loader.load(PHOTO_1, new ImageTagCallback(view, PHOTO_1)));
	}
}
