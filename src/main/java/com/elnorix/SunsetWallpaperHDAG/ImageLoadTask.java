package com.elnorix.SunsetWallpaperHDAG;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset picture into the loader's cache, then shows it on the view only while the
 * view's tag still names that path: a recycled view may wait for another picture by then.
 */
public final class ImageLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
	private final ImageView view;
	private final String path;

	public ImageLoadTask(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	@Override
	protected BitmapDrawable doInBackground(ImageLoader... loader) {
		try (InputStream in = view.getContext().getAssets().open(path)) {
			BitmapDrawable drawable = new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(in));
			loader[0].cache.put(path, drawable);
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable != null && path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
		}
	}
}
