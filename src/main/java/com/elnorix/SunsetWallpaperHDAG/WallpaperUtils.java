package com.elnorix.SunsetWallpaperHDAG;

import android.app.Activity;

/** How wallpaper is set when no app takes the Set as chooser. Nothing in the app supplies a fallback. */
public final class WallpaperUtils {
	public static boolean isChooserPreferred() {
		return false;
	}

	public static boolean hasFallback() {
		return false;
	}

	public static void runFallback(Activity activity) {
	}
}
