package com.elnorix.SunsetWallpaperHDAG;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeResolver {
	/** The category id is the theme resource the activity runs with, or -1 if it has none. */
	public static int resolve(Activity activity) {
		try {
			return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
