/*
 * Shows one full-size photo on the detail screen. The intent extra index_position picks a file
 * name from the Gallery56993_photo_files array, and that asset is decoded into the photo view. The
 * base class has already set the layout and Up arrow by the time this runs. Up leads to the first
 * class named in activity_000_classes that exists and is not this one.
 */
package com.elnorix.SunsetWallpaperHDAG;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** The detail screen: the full photo at the extra index_position, below the toolbar. */
public class Gallery56993_Content extends AndromoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base onCreate calls setContentView() first, so R.id.photo can only be found after
		// this call.
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, the first photo; the value must be a valid index into
		// photoFiles or the lookup below throws ArrayIndexOutOfBoundsException.
		int position = getIntent().getIntExtra("index_position", 0);
		String[] photoFiles = getResources().getStringArray(R.array.Gallery56993_photo_files);
		try (InputStream in = getAssets().open("Gallery56993/gallery_0/" + photoFiles[position])) {
			((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			// A missing or unreadable asset is only logged, and the view stays empty.
			e.printStackTrace();
		}
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Detail";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery56993_activity_title);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_detail);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// ActivityHelper gives true when some named parent class loads and differs from this
		// class; in the tests that parent is Gallery56993.
		return new AndromoActivity.ActivityHelper().isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
}
