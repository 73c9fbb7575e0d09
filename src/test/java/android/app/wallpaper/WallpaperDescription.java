package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its signatures, and
 * the SDK 35 runtime lacks it: without it WallpaperManager can't load under test. Unused.
 */
public final class WallpaperDescription {
}
