package com.elnorix.SunsetWallpaperHDAG;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: the subclass sets its layout in setContentView(), and the layout's
 * Toolbar becomes the action bar, with the Up arrow when a parent screen is reachable.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled()) {
			setSupportActionBar(findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	protected void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	/** Up starts the parent screen, reusing it if it is already in the stack. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> parent = item.getItemId() == android.R.id.home ? ActivityHelper.parentClass(this) : null;
		if (parent != null) {
			startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The ad network calls this when a delayed ad may load. */
	public void onDelayedAdLoad() {
	}

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract void setContentView();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isParentReachable();

	public abstract String[] getParentClassNamesArray();

	public static class ActivityHelper {
		/** True when the activity names a parent screen that exists. */
		public boolean isReachable(AndromoActivity activity, String style) {
			return parentClass(activity) != null;
		}

		/** The first named class that exists and is not the activity's own, or null. */
		static Class<?> parentClass(AndromoActivity activity) {
			for (String name : activity.getParentClassNamesArray()) {
				try {
					Class<?> cls = Class.forName(name);
					if (cls != activity.getClass()) {
						return cls;
					}
				} catch (ClassNotFoundException e) {
				}
			}
			return null;
		}
	}
}
