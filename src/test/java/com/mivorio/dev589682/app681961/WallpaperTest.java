/*
 * Tests setting a photo as wallpaper. With the storage write permission, the shown or pressed
 * photo is copied into a fixed album under the public Pictures folder as wallpaper.jpg, then
 * wallpaper1.jpg, wallpaper2.jpg and so on. Its media store row is then found by path or inserted,
 * and a chooser wrapping ACTION_ATTACH_DATA for that row is started. Without the permission, it is
 * requested with code 2 and only a grant continues, and a rationale dialog goes first when the
 * platform asks for one. When no app can take the chooser, the wallpaper is set directly and a
 * single toast follows the change broadcast, unless a system picker for ACTION_SET_WALLPAPER
 * exists, which is opened instead. MediaRows stands behind the MediaStore authority for every
 * test.
 */
package com.mivorio.dev589682.app681961;

import static com.mivorio.dev589682.app681961.ShareTest.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * Filled with a 1-based photo number, so photo 2 is position 1.
	 */
	static final String PHOTO = "Gallery107254/gallery_681961_589682_107254/photo_%d.jpg";
	static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	final Application app = RuntimeEnvironment.getApplication();
	final MediaRows media = new MediaRows();
	final File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
			"\u0623\u0633\u0645\u0627\u0621 \u0628\u0646\u0627\u062a \u0628\u0627\u0644\u0635\u0648\u0631 - \u0628\u062f\u0648\u0646 \u0646\u062a");

	/** The device's media store: finds a row by its _data path, or adds one. */
	static final class MediaRows extends ContentProvider {
		/**
		 * A row's id is its index plus one, so ids start at 1 and follow insertion order.
		 */
		final List<String> paths = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// selectionArgs[0] is taken as the path. The row holds one value, and
			// MatrixCursor.addRow throws unless the projection has exactly one column. An unknown
			// path gives an empty cursor.
			if (paths.contains(selectionArgs[0])) cursor.addRow(new Object[] { paths.indexOf(selectionArgs[0]) + 1 });
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	@Before
	public void registerMediaStore() {
		// Registered before each test so the app's media store queries and inserts reach this fake
		// instead of the shadow's default.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
	}

	static RoboMenuItem gridWallpaperItem(Gallery107254 grid, int cell) {
		RecyclerView recycler = grid.findViewById(R.id.recycler);
		RoboMenuItem item = new RoboMenuItem(recycler.getChildAdapterPosition(recycler.getChildAt(cell)));
		// Group 1 selects wallpaper, and the item id carries the pressed cell's adapter position.
		item.setGroupId(1);
		return item;
	}

	void assertCopiedAndOffered(Activity activity, String name, int photo, int row) throws Exception {
		// The copy must match the asset byte for byte.
		assertArrayEquals(read(app.getAssets().open(String.format(PHOTO, photo))), read(new FileInputStream(new File(album, name))));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The expected URI is the external images URI with the row id appended, as MediaRows
		// returns it.
		assertEquals(Uri.parse("content://media/external/images/media/" + row), attach.getData());
	}

	@Test
	public void withThePermissionEachScreenCopiesUnderTheNextFreeNameAndOffersIt() throws Exception {
		shadowOf(app).grantPermissions(WRITE);
		Gallery107254_Content viewer = PhotoViewerTest.open(1).get();
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		// Position 1 is photo 2. No file exists yet, so the first name, wallpaper.jpg, is used,
		// and the path is inserted as row 1.
		assertCopiedAndOffered(viewer, "wallpaper.jpg", 2, 1);

		// A row the media scan has already added is found by its path.
		media.paths.add(new File(album, "wallpaper1.jpg").getAbsolutePath());
		// wallpaper.jpg is taken, so the next free name is wallpaper1.jpg. Its path sits at index
		// 1, so it is found as row 2 without an insert.
		RoboMenuItem contextWallpaper = new RoboMenuItem(0);
		contextWallpaper.setGroupId(1);
		viewer.onContextItemSelected(contextWallpaper);
		assertCopiedAndOffered(viewer, "wallpaper1.jpg", 2, 2);

		Gallery107254 grid = Robolectric.buildActivity(Gallery107254.class).setup().get();
		// Cell 2 is photo 3. Two names are taken, so it becomes wallpaper2.jpg. That path is not
		// known, so it is inserted as row 3.
		grid.onContextItemSelected(gridWallpaperItem(grid, 2));
		assertCopiedAndOffered(grid, "wallpaper2.jpg", 3, 3);
	}

	@Test
	public void withoutThePermissionItIsRequestedAndOnlyAGrantContinues() throws Exception {
		Gallery107254 grid = Robolectric.buildActivity(Gallery107254.class).setup().get();
		grid.onContextItemSelected(gridWallpaperItem(grid, 0));
		assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
		assertEquals(WRITE, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
		// This pops the one launch queued so far, so the assertNull below sees only launches made
		// by the results.
		shadowOf(grid).getNextStartedActivity();

		grid.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_DENIED });
		// A denial and an empty result, as from a cancelled request, both leave nothing started
		// and no file copied.
		grid.onRequestPermissionsResult(2, new String[0], new int[0]);
		assertNull(shadowOf(grid).getNextStartedActivity());
		assertEquals(false, new File(album, "wallpaper.jpg").exists());

		// Only a grant for request code 2 resumes the pending copy of cell 0, which is photo 1,
		// saved as wallpaper.jpg in row 1.
		grid.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertCopiedAndOffered(grid, "wallpaper.jpg", 1, 1);
	}

	@Test
	public void theRationaleDialogRequestsOnOkAndNothingOnCancel() {
		// When the platform asks for a rationale, a dialog comes first and no request is made
		// until it is answered.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		Gallery107254_Content viewer = PhotoViewerTest.open(0).get();
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNull(shadowOf(viewer).getLastRequestedPermission());
		// Cancel dismisses the dialog without requesting anything.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(viewer).getLastRequestedPermission());

		// OK on a second attempt makes the request, with the same code 2.
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoAppForTheChooserTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
		shadowOf(app).grantPermissions(WRITE);
		// With activity checking on, starting an intent nothing resolves fails, so the chooser
		// cannot start. No ACTION_SET_WALLPAPER picker is registered, so the bitmap goes to the
		// system wallpaper directly.
		shadowOf(app).checkActivities(true);
		Gallery107254_Content viewer = PhotoViewerTest.open(0).get();
		viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Two change broadcasts produce only one toast, so the success message is shown once per
		// direct set.
		viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void withNoAppForTheChooserTheSystemPickerOpensWhereThereIsOne() {
		shadowOf(app).grantPermissions(WRITE);
		shadowOf(app).checkActivities(true);
		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new android.content.pm.ActivityInfo();
		picker.activityInfo.packageName = "picker";
		picker.activityInfo.name = "picker.Picker";
		// With a picker registered for ACTION_SET_WALLPAPER, the fallback opens it instead of
		// setting the wallpaper, and no toast is shown.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		Gallery107254 grid = Robolectric.buildActivity(Gallery107254.class).setup().get();
		grid.onContextItemSelected(gridWallpaperItem(grid, 0));
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
