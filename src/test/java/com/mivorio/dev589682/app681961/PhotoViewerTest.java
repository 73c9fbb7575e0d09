/*
 * Robolectric tests of the full-screen photo viewer, run through real activity lifecycles with
 * native graphics so that decoded bitmaps can be read pixel by pixel. The open helper starts the
 * viewer at a chosen index through the "index_position" extra. The page helper reaches into the
 * pager adapter's fragment references to get one page's root view. The tests check the opening
 * page's title, caption and photo, and that the captions menu item hides or shows the caption
 * panel on every live page and keeps its state through recreation. They also check that a long
 * press on the photo builds a two-item context menu. Photos load asynchronously, so drawable
 * checks poll with waitFor first.
 */
package com.mivorio.dev589682.app681961;

import static com.mivorio.dev589682.app681961.GalleryGridTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {
	/**
	 * setup() drives create, start and resume, so the pager's fragments exist by the time this
	 * returns. ShareTest and WallpaperTest reuse it.
	 */
	static ActivityController<Gallery107254_Content> open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery107254_Content.class).putExtra("index_position", position);
		return Robolectric.buildActivity(Gallery107254_Content.class, intent).setup();
	}

	static View page(Gallery107254_Content viewer, int position) {
		// Only positions the pager has built have a fragment, which is why the recreation test
		// moves to item 2 before reading that page.
		return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
	}

	@Test
	public void opensAtThePositionWithTitleCaptionAndPhoto() throws Exception {
		Gallery107254_Content viewer = open(2).get();
		final View page = page(viewer, 2);
		assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
		assertNotNull(page.findViewById(R.id.caption_panel).getBackground());

		final PhotoView photo = page.findViewById(R.id.photo);
		// The photo is set once a background load finishes, so the test polls rather than reading
		// the drawable at once.
		waitFor(() -> photo.getDrawable() != null);
		int pixel = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(1, 1);
		// Pixel (1,1) only has to be clearly blue (blue channel above 150, red below 100), which
		// leaves room for colour shifts from JPEG decoding.
		assertTrue(Color.blue(pixel) > 150 && Color.red(pixel) < 100);
	}

	@Test
	public void captionsToggleAcrossLivePagesAndSurviveRecreation() throws Exception {
		ActivityController<Gallery107254_Content> controller = open(0);
		Gallery107254_Content viewer = controller.get();
		RoboMenuItem captions = new RoboMenuItem(R.id.captions);

		viewer.onOptionsItemSelected(captions);
		// Hiding the panel is animated, so the main looper is run for a second to let the
		// slide-out end and set GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
		assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());

		// recreate() destroys and rebuilds the activity, so the hidden state seen below must come
		// back from saved state.
		viewer = controller.recreate().get();
		assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
		// Pages rebuilt from saved state load their photo too.
		final PhotoView rebuilt = page(viewer, 0).findViewById(R.id.photo);
		waitFor(() -> rebuilt.getDrawable() != null);
		// Jumping to item 2 without smooth scrolling, then idling, makes the pager build and
		// attach that page before it is read.
		viewer.viewPager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());

		// A second selection turns captions back on. It is checked with no idle because showing
		// takes effect at once, on the current page and on its live neighbour at position 1.
		viewer.onOptionsItemSelected(captions);
		assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
		assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
	}

	@Test
	public void longPressOnThePhotoOffersWallpaperAndShare() {
		Gallery107254_Content viewer = open(0).get();
		PhotoView photo = page(viewer, 0).findViewById(R.id.photo);
		ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
		// createContextMenu lets the photo's own context-menu listener fill the builder, just as a
		// long press would.
		photo.createContextMenu(menu);
		assertEquals(2, menu.size());
		// Group ids 1 and 3 are the ones onContextItemSelected maps to wallpaper and share, as
		// WallpaperTest and ShareTest use them.
		assertEquals(1, menu.getItem(0).getGroupId());
		assertEquals(3, menu.getItem(1).getGroupId());
	}
}
