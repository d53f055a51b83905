/*
 * Starts the given intent from the given activity, with nothing added.
 */
package com.elnorix.SunsetWallpaperHDAG;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
