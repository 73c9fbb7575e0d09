package com.mivorio.dev589682.app681961;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

/**
 * The system wallpaper picker, for when no app takes the photo.
 */
final class WallpaperFallback {
	/**
	 * @return true when apps may not set the wallpaper themselves, so a chooser must do it
	 */
	static boolean usesChooser() {
		return !WallpaperManager.getInstance(MivorioApplication.appContext).isSetWallpaperAllowed();
	}

	/**
	 * @return true when a system wallpaper picker can be opened
	 */
	static boolean isAvailable() {
		return pickerIntent().resolveActivity(MivorioApplication.appContext.getPackageManager()) != null;
	}

	static void launch(Activity activity) {
		activity.startActivity(pickerIntent());
	}

	private static Intent pickerIntent() {
		return new Intent(Intent.ACTION_SET_WALLPAPER);
	}
}
