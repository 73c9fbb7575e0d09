/*
 * Shows a grid of square thumbnails read from bundled image assets and offers "set as wallpaper"
 * and "share" on long press. onCreate sizes the cells from the display and attaches an adapter
 * whose view holders open a detail activity on tap and build a context menu on long press. The
 * menu item's group id picks the action and its item id carries the adapter position, which
 * onContextItemSelected reads back. Setting a wallpaper first ensures write-storage permission,
 * keeping the position in pendingPosition across the request. It then either streams the asset
 * straight to WallpaperManager or copies it into Pictures and opens an ATTACH_DATA chooser.
 */
package com.mivorio.dev589682.app681961;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery107254 extends MivorioActivity {
	/**
	 * Static, so one checker instance serves every instance of this activity; checkLicense is its
	 * only user here.
	 */
	private static MivorioActivity.LicenseChecker licenseCheck = new MivorioActivity.LicenseChecker();
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	/**
	 * Set to 2 before the rationale dialog is shown; the dialog's OK button passes it on, and
	 * onRequestPermissionsResult handles code 2.
	 */
	int requestCode;
	GalleryAdapter adapter;
	/**
	 * -1 marks the index as not yet resolved; onCreate fills it from NavigationHelper only in that
	 * case.
	 */
	int activityIndex = -1;
	private int unusedMode = -1;
	/**
	 * The wallpaper action is offered only when DeviceCompat.isWallpaperUnsupported() returns false.
	 */
	private boolean wallpaperEnabled = !DeviceCompat.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	/**
	 * True only between a direct WallpaperManager.setStream call and either its failure or the
	 * next wallpaper-changed broadcast. The chooser route never sets it, so that route shows no
	 * success toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Holds the chosen adapter position while a permission request is pending, so setAsWallpaper
	 * can run later from onRequestPermissionsResult.
	 */
	private int pendingPosition;
	/**
	 * Both values are computed in onCreate before the adapter exists; view holders read
	 * thumbnailSize when they are created.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical list.
	 */
	private int layoutType = 1;
	/**
	 * Copies the asset at position into a Pictures subfolder under a name not yet taken and asks
	 * the media scanner to index it. Returns null for an empty path; otherwise returns the target
	 * URI, even when the copy threw, after deleting the partial copy.
	 */
	private Uri copyAssetToPictures(int position, boolean isWall) {
		String path = this.getAssetPath(position);
		Uri uri = null;
		File file = null;
		String ext = null;
		String name = null;
		if (path == "") {
			return null;
		}

		Uri asset = Uri.parse(path);
		if (asset != null) {
			name = asset.getLastPathSegment();
			// The extension runs from the last dot onward, so "rose.png" gives ".png".
			ext = name.substring(name.lastIndexOf("."));
			// Wallpaper copies keep the extension but take the base name "wallpaper", so repeated
			// saves become wallpaper.png, wallpaper1.png and so on through uniqueFilePath.
			if (isWall) {
				if (name != null && !"".equals(name)) {
					ext = name.substring(name.lastIndexOf("."));
					name = "wallpaper";
				} else {
					name = "wallpaper";
					ext = ".jpg";
				}
			} else if (name == null || "".equals(name)) {
				name = "image";
				ext = ".jpg";
			}

			File dir;
			// The public Pictures directory API exists from FROYO on; older builds assemble the
			// same location by hand under the external storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "أسماء بنات بالصور - بدون نت");
			} else {
				dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "أسماء بنات بالصور - بدون نت");
			}

			if (!dir.exists()) {
				dir.mkdirs();
			}

			String targetPath = dir.getAbsolutePath();
			if (targetPath != null) {
				targetPath = uniqueFilePath(targetPath, name, ext);
			}

			if (targetPath != null) {
				uri = Uri.parse(targetPath);
				if (uri != null) {
					file = new File(uri.getPath());
				}
			}

			if (file != null) {
				try {
					// AssetManager.openFd works only for assets stored uncompressed in the
					// package; otherwise it throws IOException, and the catch removes any partial
					// file.
					copyStream(this.getResources().getAssets().openFd(path), file);
					// The scan makes the copy appear in MediaStore, which setAsWallpaper queries
					// right after this returns.
					this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
				}
			}
		}

		return uri;
	}

	/**
	 * The position comes from the adapter, which counts entries of a different array, so the two
	 * arrays must line up index for index. A blank entry maps to "".
	 */
	private String getAssetPath(int position) {
		String[] files = this.getResources().getStringArray(R.array.Gallery107254_photo_files);
		return !"".equals(files[position]) ? "Gallery107254/gallery_681961_589682_107254/" + files[position] : "";
	}

	private static String uniqueFilePath(String path, String fname, String ext) {
		String name = fname + ext;
		int n = 0;

		// Tries name+ext first, then appends 1, 2, and so on; if image.jpg and image1.jpg exist,
		// the result is image2.jpg.
		for(File file = new File(path, name); file.exists(); file = new File(path, name)) {
			++n;
			name = fname + n + ext;
		}

		return "file://" + path + File.separator + name;
	}

	/**
	 * Copies in 8 KB chunks. Closing the buffered output in finally flushes its last bytes, and
	 * any IOException is logged and rethrown to copyAssetToPictures.
	 */
	private static void copyStream(AssetFileDescriptor asset, File file) throws IOException {
		BufferedInputStream input = null;
		BufferedOutputStream output = null;

		byte[] buffer;
		int count;
		try {
			buffer = new byte[8192];

			count = 0;
			input = new BufferedInputStream(asset.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(file));

			// read returns -1 at end of stream; writing only count bytes keeps a short final read
			// from writing stale buffer contents.
			while((count = input.read(buffer)) !=-1) {
				output.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null) {
					input.close();
				}

				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void setAsWallpaper(int position) {
		if (this.wallpaperEnabled) {
			Uri uri = null;
			// Below GINGERBREAD, unless WallpaperFallback.usesChooser() says otherwise, the asset
			// is streamed directly. All other cases copy the file and use a chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.usesChooser()) {
				String path = this.getAssetPath(position);
				if (path != "") {
					try (InputStream stream = this.getResources().getAssets().open(path)) {
						// The flag is raised before setStream so the wallpaper-changed broadcast,
						// whenever it arrives, finds it true.
						this.wallpaperPending = true;
						WallpaperManager.getInstance(this).setStream(stream);
					} catch (IOException e) {
						this.wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if (this.wallpaperEnabled) {
				String path = this.getAssetPath(position);
				if (path == "") {
					return;
				}

				// wallpaperEnabled is always true inside this branch, so the copy is named
				// wallpaper with a number.
				Uri fileUri = this.copyAssetToPictures(position, this.wallpaperEnabled);
				File file = new File(fileUri.getPath());
				String filepath = file.getAbsolutePath();
				// Finds the MediaStore row whose _data column equals the copy's path to build a
				// content URI. If none exists yet, for example when the scan has not finished, a
				// row holding only _data is inserted.
				Cursor c = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filepath}, null);
				if (c != null && c.moveToFirst()) {
					int id = c.getInt(c.getColumnIndex("_id"));
					uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				} else if (file.exists()) {
					ContentValues values = new ContentValues();
					values.put("_data", filepath);
					uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				if (c != null) {
					c.close();
				}

				if (uri != null) {
					// ATTACH_DATA with an image type lets the user pick an app that uses the
					// picture; the chooser runs as a new task.
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						this.startActivity(chooserIntent);
					} catch (ActivityNotFoundException notFound) {
						if (!WallpaperFallback.isAvailable()) {
							try {
								if (path != "") {
									try (InputStream stream = this.getResources().getAssets().open(path)) {
										this.wallpaperPending = true;
										WallpaperManager.getInstance(this).setStream(stream);
									} catch (IOException e) {
										this.wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ignored) {
							}
						} else {
							WallpaperFallback.launch(this);
						}
					}
				}
			}

		}
	}

	// MivorioActivity methods
	@Override
	protected final boolean shouldShowAds() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		// Activity class names used for navigation come from a shared resource array rather than
		// from this class.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
			return this.getString(R.string.Gallery107254_activity_title);
	}

	@Override
	protected final boolean checkLicense() {
		return licenseCheck.check(this, "none");
	}

	// Standard Activity methods
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Group 1 means wallpaper, 3 means share and 2 does nothing; the item id is the adapter
		// position that onCreateContextMenu stored.
		boolean result = true;
		int position = item.getItemId();
		// getAdapterPosition gives NO_POSITION when the holder was no longer bound, and such items
		// go to the superclass.
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 1:
				if (this.wallpaperEnabled) {
					requestCode = 2;
					pendingPosition = position;
					// Without the permission, either a rationale dialog is shown whose OK requests
					// it, or it is requested at once. Both use code 2, so setAsWallpaper runs only
					// after a grant; if already granted, it runs now.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = this.getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery107254.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// Cancel leaves the request unmade, so nothing further
										// happens for this long press.
										break;
									}
								}
							};
							(new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, onClick).setNegativeButton(android.R.string.cancel, onClick).create().show();
						} else {
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
					} else {
						setAsWallpaper(pendingPosition);
					}
				}
				break;
			case 2:
				break;
			case 3:
				if (this.shareEnabled) {
					Intent intent = null;
					if (this.shareEnabled) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String imagePath = this.getAssetPath(position);
						if (imagePath != "") {
							// The stream is a content URI naming the asset path under the app's
							// provider, so no file copy or storage permission is needed to share.
							// The type is image/jpeg whatever the extension.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev589682.app681961.provider.FileAssetProvider/" + imagePath));
							intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						}
					}

					if (intent != null) {
						startActivity(intent);
					}
				}
				break;
			default:
				result = super.onContextItemSelected(item);
			}
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as this
		// activity.
		this.registerReceiver(this.wallpaperReceiver, filter);
		if (this.activityIndex == -1) {
			this.activityIndex = NavigationHelper.getActivityIndex(this);
		}

		this.setupContentView();

		recyclerView = this.findViewById(R.id.recycler);
		if (this.recyclerView != null) {
			Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Example for 1000x1600: min(333, 533) = 333 and 1000/333 = 3. Since 3 is less than
			// 3.003, the span rounds up to 4, and cells shrink to 1000/4 = 250. For 1080 wide the
			// span stays 3 at 360.
			this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			this.spanCount = display.getWidth() / this.thumbnailSize;
			if (this.spanCount < (double)display.getWidth() / this.thumbnailSize) {
				++this.spanCount;
			}

			this.thumbnailSize = display.getWidth() / this.spanCount;
			this.recyclerView.setHasFixedSize(true);

			switch (this.layoutType) {
			case 0:
				this.layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				this.layoutManager = new GridLayoutManager(this, this.spanCount);
				break;
			default:
				this.layoutManager = new LinearLayoutManager(this);
			}

			this.recyclerView.setLayoutManager(this.layoutManager);

			// Created only after thumbnailSize is final, because each new view holder sizes its
			// ImageView from it.
			adapter = new GalleryAdapter(this);

			if (this.layoutType == 1) {
				this.recyclerView.addItemDecoration(new SpacingItemDecoration(this));
			}

			this.recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
		AdLoader.load(this, adLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate; leaving it out would leak the receiver and its
		// reference to this activity.
		this.unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			// grantResults is empty when the request was interrupted, so only an explicit grant
			// resumes the wallpaper action.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				this.setAsWallpaper(this.pendingPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected final void setLayout() {
		this.setContentView(R.layout.photo_index_main);
	}

	private final class WallpaperSetReceiver extends BroadcastReceiver {
		private WallpaperSetReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// The toast shows only for the direct setStream route; clearing the flag keeps later,
			// unrelated wallpaper changes silent.
			if (Gallery107254.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery107254.this.wallpaperPending = false;
			}

		}
	}

	public final class GalleryAdapter extends RecyclerView.Adapter {
		private ImageLoader imageLoader = null;
		int resourceId;
		Resources resources;
		String[] photoFiles;
		private Context context;
		private final LayoutInflater inflater;

		public GalleryAdapter(Context context) {
			// Reads the thumbnail file list once at construction; its length is the item count.
			this.resourceId = R.array.Gallery107254_photo_index_files;
			this.resources = Gallery107254.this.getResources();
			this.photoFiles = this.resources.getStringArray(this.resourceId);
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.forContext(context);
		}

		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailViewHolder viewHolder = (ThumbnailViewHolder)holder;
			if (viewHolder != null && viewHolder.thumbnail != null) {
				// The path is kept as the view's tag while a load may be pending, and
				// ImageTagCallback gets the same view and path. When the loader returns a drawable
				// at once, it is shown and the tag is cleared.
				String path = "Gallery107254/gallery_681961_589682_107254/" + this.photoFiles[position];
				ImageTagCallback callback = new ImageTagCallback(viewHolder.thumbnail, path);
				viewHolder.thumbnail.setTag(path);
				BitmapDrawable drawable;
				if ((drawable = this.imageLoader.load(path, callback)) != null) {
					viewHolder.thumbnail.setImageDrawable(drawable);
					viewHolder.thumbnail.setTag(null);
				}
			}

		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			View view = layoutInflater.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailViewHolder(view);
		}

		public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public ThumbnailViewHolder(View view) {
				super(view);
				view.setOnClickListener(this);
				// The context-menu listener is attached only when at least one menu action is
				// enabled.
				if (Gallery107254.this.wallpaperEnabled || Gallery107254.this.shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

				this.thumbnail = view.findViewById(R.id.thumbnail);
				// Every cell is a square of thumbnailSize pixels, the width onCreate divided
				// evenly among the grid columns.
				if (this.thumbnail != null) this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery107254.this.thumbnailSize, Gallery107254.this.thumbnailSize));

			}

			@Override
			public final void onClick(View view) {
				int position = this.getAdapterPosition();

				try {
					// The detail activity is looked up by name; if that class is absent the tap
					// silently does nothing. It receives the tapped position as index_position.
					Class contentClass = Class.forName("com.mivorio.dev589682.app681961.Gallery107254_Content");
					Intent intent = new Intent(Gallery107254.this, contentClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery107254.this, intent);
				} catch (ClassNotFoundException ignored) {
				}

			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery107254.this.wallpaperEnabled) {
					// menu.add takes group, item id and order; the position goes in the item id so
					// onContextItemSelected can recover it.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}

				if (Gallery107254.this.shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}

			}
		}
	}
}
