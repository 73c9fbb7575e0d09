/*
 * Exposes files packaged in the app's assets through content URIs, taking the URI path without its
 * leading slash as the asset name. Both open methods return AssetManager.openFd descriptors, which
 * work only for uncompressed assets, or throw FileNotFoundException. query reports the name, size
 * and MIME type in a one-row cursor, and every type is given as image/jpeg. The write methods
 * change nothing, and assets is set in onCreate, which must run before any open or query.
 */
package com.mivorio.dev589682.app681961;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assets;

	private static String buildErrorMessage(final Uri uri) {
		// The message is formatted with the URI using resources stored by the application's
		// onCreate.
		final Resources appResources = MivorioApplication.getAppResources();
		return appResources.getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assets = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// The leading slash is dropped, so the path "/photos/a.jpg" becomes the asset name
		// "photos/a.jpg".
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				return assets.openFd(path);
			} catch (IOException e) {
			}
		}
		// Any IOException from openFd is discarded and reported as this FileNotFoundException
		// instead.
		throw new FileNotFoundException(buildErrorMessage(uri));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				return assets.openFd(path);
			} catch (IOException e) {
			}
		}
		throw new FileNotFoundException(buildErrorMessage(uri));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Size stays 0 when the asset cannot be opened or is empty, and in that case the SIZE
		// column is left out of the cursor.
		long size = 0;
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				AssetFileDescriptor desc = assets.openFd(path);
				if (desc != null) {
					size = desc.getLength();
					// Only the length is needed, so the descriptor is closed at once.
					desc.close();
				}
			} catch (IOException e) {
			}
		}
		MatrixCursor mc = new MatrixCursor((size == 0) ?
				new String[]{ MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} :
				new String[]{ MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA }
		);
		if (size == 0) {
			// DATA holds the last path segment, not a filesystem path.
			mc.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		} else {
			mc.addRow(new Object[] { uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment() });
		}
		return mc;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
