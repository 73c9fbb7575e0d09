package com.mivorio.dev589682.app681961;

import android.app.WallpaperManager;

final class DeviceCompat {
	/**
	 * @return true when this device can't take a wallpaper from an app
	 */
	static boolean isWallpaperUnsupported() {
		return !WallpaperManager.getInstance(MivorioApplication.appContext).isWallpaperSupported();
	}
}
