package com.mivorio.dev589682.app681961;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the assets off the main thread and keeps them in a memory cache.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private final Context context;
	private final LruCache<String, BitmapDrawable> cache;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(Context context) {
		this.context = context;
		// An eighth of the heap, counted in bytes.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount();
			}
		};
	}

	/**
	 * One loader for the application.
	 */
	public static synchronized ImageLoader forContext(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached image at once. Otherwise returns null, and the image is decoded in the
	 * background, cached and handed to the callback on the main thread.
	 */
	public BitmapDrawable load(final String assetPath, final ImageCallback callback) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				if (drawable != null) {
					cache.put(assetPath, drawable);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onImageLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	/**
	 * Halves the decoded size until it fits the texture limits, when they are known.
	 */
	private BitmapDrawable decode(String assetPath) {
		AssetManager assets = context.getAssets();
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0) {
				options.inJustDecodeBounds = true;
				decodeStream(assets, assetPath, options);
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				while (options.outWidth / options.inSampleSize > TextureLimits.maxWidth
						|| options.outHeight / options.inSampleSize > TextureLimits.maxHeight) {
					options.inSampleSize *= 2;
				}
			}
			Bitmap bitmap = decodeStream(assets, assetPath, options);
			return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
		} catch (IOException e) {
			return null;
		}
	}

	private static Bitmap decodeStream(AssetManager assets, String assetPath, BitmapFactory.Options options) throws IOException {
		InputStream stream = assets.open(assetPath);
		try {
			return BitmapFactory.decodeStream(stream, null, options);
		} finally {
			stream.close();
		}
	}

	public interface ImageCallback {
		void onImageLoaded(BitmapDrawable drawable);
	}
}
