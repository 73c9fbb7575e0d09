/*
 * A full-screen pager that shows a fixed list of bundled asset photos, one per page, with captions
 * the user can toggle, and lets the user share the current photo or set it as wallpaper.
 * PhotoPagerAdapter builds a PhotoViewerFragment for each position from three parallel string
 * arrays and keeps weak references to them, so the activity can push the shared captionsShown flag
 * to pages that are alive. The wallpaper flow runs from checkStoragePermission, through the
 * permission dialog and onRequestPermissionsResult, to setAsWallpaper. setAsWallpaper either
 * streams the asset into WallpaperManager or copies it into the public Pictures folder, resolves
 * its MediaStore row and offers an ACTION_ATTACH_DATA chooser. The wallpaperPending flag links a
 * direct setStream call to WallpaperSetReceiver, which shows a success toast when the system
 * broadcasts the wallpaper change, and caption visibility survives recreation under the
 * "CaptionState" bundle key.
 */
package com.mivorio.dev589682.app681961;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery107254_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one checker is shared by every instance of this activity; checkLicense passes it
     * the fixed argument "none".
     */
    private static MivorioActivity.AccessChecker accessChecker = new MivorioActivity.AccessChecker();
    int pendingPosition = -1;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Nothing in this class sets it to false, so onCreate always honours the "index_position"
     * extra from the launching intent.
     */
    private boolean restorePosition = true;
    /**
     * Computed once per instance from DeviceCompat; it gates the context-menu entry, the
     * options-menu entry and every branch of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceCompat.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * The same final instance is registered in onCreate and unregistered in onDestroy, and both
     * calls need that one object.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before WallpaperManager.setStream and cleared on IOException or when the
     * receiver fires, so the success toast only appears while a setStream started here is
     * outstanding.
     */
    private boolean wallpaperPending = false;
    /**
     * The caption visibility that every page follows; onCreate, onRestoreInstanceState and the
     * captions menu item overwrite it, and getItem hands it to each new page.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Set to 2 by checkStoragePermission and read by the rationale dialog's OK button, so
     * onRequestPermissionsResult can recognise that request by code 2.
     */
    private int permissionRequestCode;
    private ImageLoader imageLoader = null;

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery107254_activity_title);
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    protected boolean checkLicense() {
        return accessChecker.check(this, "none");
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the menu item's group id, not its item id, because onCreateContextMenu gives
     * every entry item id 0: group 1 is wallpaper and group 3 is share; group 2 is consumed with
     * no action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        boolean success;
        final int position = viewPager.getCurrentItem();
        if (position != -1) {
            switch (aItem.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    success = true;
                    break;
                case 2:
                    success = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        // createShareIntent returns null when sharing is off or the position has
                        // no photo path, so startActivity is skipped in that case.
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    success = true;
                    break;
                default:
                    success = super.onContextItemSelected(aItem);
                    break;
            }
        } else {
            success = super.onContextItemSelected(aItem);
        }

        return (success);
    }

    @Override
    public void onCreate(Bundle aSavedInstances) {
        super.onCreate(aSavedInstances);

        setupActivity();

        // A saved bundle wins over the default, and a missing key falls back to showing captions.
        if (aSavedInstances != null) {
            captionsShown = aSavedInstances.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }

        // Must exist before the adapter builds pages, because getItem hands imageLoader to each
        // PhotoViewerFragment.
        imageLoader = ImageLoader.forContext(this);

        // Listens for ACTION_WALLPAPER_CHANGED so WallpaperSetReceiver can confirm a setStream
        // call made by setAsWallpaper.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current density, truncated by the int cast; on a
        // display with density 2.0 this gives a 32 px gap between pages.
        int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The jump has to follow setAdapter, since setCurrentItem needs an adapter; passing false
        // moves straight to the page without a scroll animation.
        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            int indexPosition = -1;

            if (extras != null) {
                indexPosition = extras.getInt("index_position", -1);
            }

            if (indexPosition != -1) {
                viewPager.setCurrentItem(indexPosition, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdPlacements.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu aMenu, View aView, ContextMenu.ContextMenuInfo aContextMenuInfo) {
        super.onCreateContextMenu(aMenu, aView, aContextMenuInfo);

        // Group ids 1 and 3 used below are the keys that onContextItemSelected switches on.
        aMenu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            aMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            aMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Starts from the inflated menu, removes the captions and wallpaper items when those features
     * are off, and adds the share action by code under R.id.share, so onOptionsItemSelected can
     * match it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                // Remove the captions menu item
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                // Remove the wallpaper menu item
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Updates both the page on the left of the scroll and the one sliding in from the right, so
     * the incoming page already matches captionsShown; position + 1 past the last page is ignored
     * by the bounds check in applyCaptionState.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        applyCaptionState(position, captionsShown, false);
        applyCaptionState(position + 1, captionsShown, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {

            case R.id.captions: {
                captionsShown = !captionsShown;

                // Only the current page animates its change; the loop below switches the other
                // live pages instantly.
                int currentItem = viewPager.getCurrentItem();
                applyCaptionState(currentItem, captionsShown, true);

                // Pages that were never created, or whose fragment has been destroyed, have a
                // missing or cleared weak reference and are skipped; they pick up captionsShown
                // when getItem builds them again.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
                    if ((i != currentItem) && (fragment != null)) {
                        PhotoViewerFragment photoViewer = (PhotoViewerFragment) fragment;
                        photoViewer.setCaptionsVisible(captionsShown, false);
                    }
                }

                handled = true;
            }
            break;

            case R.id.set_as_wallpaper: {
                checkStoragePermission();
                handled = true;
            }
            break;

            case R.id.share: {
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                handled = true;
            }
            break;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Code 2 is the storage request made by checkStoragePermission; on a grant the current page is
     * set as wallpaper, and on a denial nothing happens; the return keeps that code away from the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(viewPager.getCurrentItem());
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle aSavedInstanceState) {
        // Read before calling super so that the flag is already in place when the pager restores
        // its fragments.
        if (aSavedInstanceState != null) {
            captionsShown = aSavedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(aSavedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle aSavedInstanceState) {
        super.onSaveInstanceState(aSavedInstanceState);
        // The flag is written after super has saved the view state, under the same key that
        // onCreate and onRestoreInstanceState read.
        if (aSavedInstanceState != null) {
            aSavedInstanceState.putBoolean("CaptionState", captionsShown);
        }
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
    public void onPageSelected(int position) {
        // Applies the shared caption state to the newly selected page without animation.
        viewPager.previousPage = null;
        applyCaptionState(position, captionsShown, false);
    }

    private Uri copyPhotoToPictures(int position, boolean asWallpaper) {
        String path = getPhotoPath(position);
        Uri albumUri = null;
        if ((path != "")) {
            Uri resUri = Uri.parse(path);
            if (resUri != null) {
                String fileName = resUri.getLastPathSegment();
                // Takes everything from the last dot onward, including the dot, so "rose.png"
                // gives ".png".
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                if (asWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }
                File albumPath = null;
                // From API 8 the platform's public Pictures directory is used; older builds build
                // the same folder by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    albumPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "\u0623\u0633\u0645\u0627\u0621 \u0628\u0646\u0627\u062a \u0628\u0627\u0644\u0635\u0648\u0631 - \u0628\u062f\u0648\u0646 \u0646\u062a");
                } else {
                    albumPath = new File(Environment.getExternalStorageDirectory(), File.separator + "Pictures" + File.separator + "\u0623\u0633\u0645\u0627\u0621 \u0628\u0646\u0627\u062a \u0628\u0627\u0644\u0635\u0648\u0631 - \u0628\u062f\u0648\u0646 \u0646\u062a");
                }
                if (albumPath != null) {
                    if (!albumPath.exists()) {
                        // Creates the album folder the first time a photo is saved into it.
                        albumPath.mkdirs();
                    }
                    String saveImagePath = albumPath.getAbsolutePath();
                    if (saveImagePath != null) {
                        saveImagePath = uniqueFilePath(saveImagePath, fileName, fileExt);
                    }
                    File photoFile = null;
                    if (saveImagePath != null) {
                        albumUri = Uri.parse(saveImagePath);
                        if (albumUri != null) {
                            photoFile = new File(albumUri.getPath());
                        }
                    }
                    if (photoFile != null) {
                        try {
                            // If the copy throws, the partly written file is deleted, but albumUri
                            // has already been set and is still returned.
                            copyAsset(getResources().getAssets().openFd(path), photoFile);
                            // Asks the media scanner to index the new file; setAsWallpaper then
                            // looks this path up in MediaStore.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, albumUri));
                        } catch (IOException io) {
                            io.printStackTrace();
                            photoFile.delete();
                        }
                    }
                }
            }
        }
        return albumUri;
    }

    /**
     * Maps a pager position to the asset path that getItem also builds: an entry "a.jpg" becomes
     * "Gallery107254/gallery_681961_589682_107254/a.jpg"; positions out of range or empty entries
     * give "", which callers treat as no photo.
     */
    private String getPhotoPath(int position) {
        String path = "";

        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery107254_photo_files);
        if ((position >= 0 && position < photoFiles.length)) {
            String imgFilename = photoFiles[position];
            if (!"".equals(imgFilename)) {
                path = "Gallery107254" + "/gallery_681961_589682_107254/" + imgFilename;
            }
        }
        return path;
    }

    /**
     * When WRITE_EXTERNAL_STORAGE is already granted it sets the current page as wallpaper at
     * once; otherwise it asks for the permission, first showing a rationale dialog whose OK button
     * makes the request when the platform says one is due, and the answer comes back in
     * onRequestPermissionsResult under code 2.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message =getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery107254_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * instantiateItem returns the existing fragment for the position, or builds one through
     * getItem, and also refreshes the weak reference held for it; positions outside 0 to count - 1
     * are ignored.
     */
    private void applyCaptionState(int position, boolean showCaptions, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewer = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (photoViewer != null) {
                photoViewer.setCaptionsVisible(showCaptions, animate);
            }
        }
    }

    /**
     * Streams the asset into the destination file through an 8 KB buffer; any IOException is
     * printed and rethrown so the caller can delete the file, and both streams are closed in the
     * finally block, input first.
     */
    private static void copyAsset(AssetFileDescriptor aAssetFileDescriptor, File aDestFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(aAssetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(aDestFile));
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent for image/jpeg whose EXTRA_STREAM is a content URI under the
     * app's FileAssetProvider authority followed by the asset path, wrapped in a chooser; it
     * returns null when sharing is off or the position has no photo path.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            boolean success = false;
            Intent shareMedia = null;
            if (shareEnabled) {
                shareMedia = new Intent(Intent.ACTION_SEND);
                shareMedia.setType("image/jpeg");
                String sharePath = getPhotoPath(position);
                if (sharePath != "") {
                    shareMedia.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev589682.app681961.provider.FileAssetProvider/" + sharePath));
                    success = true;
                } else {
                    success = false;
                }
            }
            if (success) {
                String title = getString(R.string.share_using);
                shareIntent = Intent.createChooser(shareMedia, title);
            }
        }

        return (shareIntent);
    }

    /**
     * Takes one of two routes: before Gingerbread, unless WallpaperFallback.usesChooser() is true,
     * it streams the asset straight into WallpaperManager; otherwise it copies the photo into
     * Pictures, resolves a MediaStore content URI for it and lets the user pick an app through
     * ACTION_ATTACH_DATA.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperFallback.usesChooser())) {
                final String path = getPhotoPath(position);
                if (path != "") {
                    try (InputStream ins = getResources().getAssets().open(path)) {
                        // Set before setStream so the flag is already true when the
                        // wallpaper-changed broadcast reaches WallpaperSetReceiver.
                        wallpaperPending = true;
                        WallpaperManager.getInstance(this).setStream(ins);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String path = getPhotoPath(position);
                    if (path != "") {
                        Uri uri = copyPhotoToPictures(position, wallpaperEnabled);
                        File tmpFile = new File(uri.getPath());
                        String filePath = tmpFile.getAbsolutePath();

                        ContentResolver cr = getContentResolver();
                        // Looks up an existing MediaStore row whose DATA column equals the copied
                        // file's path, since the scan requested in copyPhotoToPictures may or may
                        // not have finished by now.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{
                                        MediaStore.Images.ImageColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{filePath},
                                null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            Uri baseUri = Uri.parse("content://media/external/images/media");
                            uri = Uri.withAppendedPath(baseUri, "" + id);
                        /* Add the id to the original URI */
                        } else if (tmpFile.exists()) {
                            // no entry yet, so add it
                            ContentValues values = new ContentValues();
                            // When the file exists but is not indexed yet, a row is inserted for
                            // its path and the returned URI is used.
                            values.put(MediaStore.MediaColumns.DATA, filePath);
                            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            uri = null;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started with FLAG_ACTIVITY_NEW_TASK.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // When no app accepts ACTION_ATTACH_DATA, WallpaperFallback is
                                // tried first, and after that the same direct setStream route as
                                // on old API levels.
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.launch(this);
                                } else {
                                    try {
                                        final String wallpath = getPhotoPath(position);
                                        if (wallpath != "") {
                                            try (InputStream ins = getResources().getAssets().open(wallpath)) {
                                                wallpaperPending = true;
                                                WallpaperManager.getInstance(this).setStream(ins);
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static String uniqueFilePath(String basePath, String fileName, String fileExt) {
        String uniquePath = "";
        int fileCount = 0;

        String checkName = fileName + fileExt;
        File checkFile = new File(basePath, checkName);
        if (checkFile != null) {
            boolean uniqueFile = !checkFile.exists();
            while (!uniqueFile) {
                fileCount += 1;
                checkName = fileName + fileCount + fileExt;
                checkFile = new File(basePath, checkName);
                uniqueFile = !checkFile.exists();
            }
        }
        uniquePath = "file://" + basePath + File.separator + checkName;
        return (uniquePath);
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending flag; it only shows a
     * toast for changes made while that flag is set.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast wallpaperToast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                wallpaperToast.show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * The page count is the length of the photo-file array, and fragmentRefs maps each position to
     * a weak reference to its fragment, so the activity can reach live pages without keeping them
     * alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference but keeps the map entry; readers then get null from get() and
            // skip that position.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(Integer.valueOf(position));
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public int getCount() {
            return Gallery107254_Content.this.getResources().getStringArray(R.array.Gallery107254_photo_files).length;
        }

        /**
         * Reads the three parallel arrays at the same index, so the title and caption arrays must
         * be at least as long as the file array that getCount uses; the new page starts with the
         * current captionsShown.
         */
        @Override
        public Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources res = Gallery107254_Content.this.getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery107254_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery107254_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery107254_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String name = photoFiles[position];
                    String title = photoTitles[position];
                    String caption = photoCaptions[position];
                    String path = "Gallery107254" + "/gallery_681961_589682_107254" + "/" + name;
                    fragment = PhotoViewerFragment.newInstance(path, title, caption, captionsShown, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns a fragment it has kept or restored for this position, or
            // calls getItem; either way the old weak reference is cleared and replaced, so the map
            // always points at the fragment now on screen.
            Object createdFragment = super.instantiateItem(container, position);
            if (createdFragment != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) createdFragment;
                WeakReference<Fragment> oldRef = fragmentRefs.get(Integer.valueOf(position));
                if (oldRef != null) {
                    oldRef.clear();
                }
                fragmentRefs.put(Integer.valueOf(position), new WeakReference<>(fragment));
            }
            return createdFragment;
        }
    }
}
