/*
 * Reports whether wallpaper setting is off; the constant makes it false.
 */
package com.elnorix.SunsetWallpaperHDAG;

public final class FeatureFlags {
	private static final boolean WALLPAPER_DISABLED = false;

	public static boolean isWallpaperDisabled() {
		return WALLPAPER_DISABLED;
	}
}
