package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names in a
 * method signature. The SDK 35 jar lacks it, so WallpaperManager fails to load without it. Nothing
 * uses it.
 */
public final class WallpaperDescription {
}
