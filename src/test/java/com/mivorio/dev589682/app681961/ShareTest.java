/*
 * Tests sharing a photo and the content provider that serves it. The viewer (from its options or
 * context menu) and the grid (from a cell's context menu) each start a chooser wrapping an
 * image/jpeg ACTION_SEND. Its stream is a content URI whose path after the provider authority is
 * the asset path. The provider returns the asset's bytes, its type and display name, size, MIME
 * type and data columns through an ordinary ContentResolver, and it grants URI permissions. A
 * missing asset gets a cursor without a size column and fails to open with a formatted message.
 * sharedStream unwraps a started chooser, and read drains a stream into bytes for comparison.
 */
package com.mivorio.dev589682.app681961;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	static final String PROVIDER = "content://com.mivorio.dev589682.app681961.provider.FileAssetProvider/";
	/**
	 * Photos are numbered from 1, so position 1 in the viewer or grid is photo_2.
	 */
	static final String PHOTO_2 = "Gallery107254/gallery_681961_589682_107254/photo_2.jpg";

	static Uri sharedStream(Activity activity) {
		// Each call pops one launch from the shadow's queue, so two calls check two separate
		// starts.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		return send.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 only at end of stream, and each pass writes just the n bytes actually
		// read, which may be fewer than 4096.
		for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	@Test
	public void viewerSharesTheCurrentPhotoFromTheOptionsAndContextMenus() {
		Gallery107254_Content viewer = PhotoViewerTest.open(1).get();
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		assertEquals(Uri.parse(PROVIDER + PHOTO_2), sharedStream(viewer));

		// The item id 0 is not used as a position here: the viewer, opened at 1, still shares
		// photo_2, the photo it is showing.
		RoboMenuItem contextShare = new RoboMenuItem(0);
		contextShare.setGroupId(3);
		viewer.onContextItemSelected(contextShare);
		assertEquals(Uri.parse(PROVIDER + PHOTO_2), sharedStream(viewer));
	}

	@Test
	public void gridSharesThePressedCellsPhoto() {
		Gallery107254 grid = Robolectric.buildActivity(Gallery107254.class).setup().get();
		RecyclerView recycler = grid.findViewById(R.id.recycler);
		// In the grid the context item's id carries the adapter position of the pressed cell, here
		// the second child, which is position 1.
		RoboMenuItem share = new RoboMenuItem(recycler.getChildAdapterPosition(recycler.getChildAt(1)));
		share.setGroupId(3);
		grid.onContextItemSelected(share);
		assertEquals(Uri.parse(PROVIDER + PHOTO_2), sharedStream(grid));
	}

	@Test
	public void providerServesTheAssetThroughAContentResolver() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = Uri.parse(PROVIDER + PHOTO_2);
		byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTO_2));
		assertArrayEquals(asset, read(resolver.openInputStream(uri)));
		assertEquals("image/jpeg", resolver.getType(uri));

		// A null projection still yields the display name, size, MIME type and data columns. The
		// data column holds only the file name, not a filesystem path.
		Cursor cursor = resolver.query(uri, null, null, null, null);
		cursor.moveToFirst();
		assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
		assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
		assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
		assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
		cursor.close();
		// grantUriPermissions lets the app receiving the chooser's intent read the URI without
		// holding its own access to the provider.
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(uri.getAuthority(), 0).grantUriPermissions);
	}

	@Test
	public void missingAssetHasNoSizeAndFailsToOpenWithItsMessage() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = Uri.parse(PROVIDER + "Gallery107254/none.jpg");
		Cursor cursor = resolver.query(uri, null, null, null, null);
		// With no such asset the cursor leaves out the size column entirely, so getColumnIndex
		// returns -1 instead of a size of 0.
		assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
		cursor.close();
		try {
			resolver.openInputStream(uri);
			fail();
		} catch (FileNotFoundException e) {
			// The expected message is the unable_to_open_file string formatted with the full URI.
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri), e.getMessage());
		}
	}
}
