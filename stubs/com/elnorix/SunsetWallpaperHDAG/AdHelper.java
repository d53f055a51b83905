package com.elnorix.SunsetWallpaperHDAG;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not part of this project: it loads and shows no ad, and
 * leaves the ad layout empty.
 */
public final class AdHelper {
	public static void loadContentAd(Activity activity, LinearLayout contentAdLayout) {
	}
}
