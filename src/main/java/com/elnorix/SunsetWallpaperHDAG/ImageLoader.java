package com.elnorix.SunsetWallpaperHDAG;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One shared in-memory cache of the asset pictures decoded so far. */
public final class ImageLoader {
	private static ImageLoader instance;
	final Map<String, BitmapDrawable> cache = new ConcurrentHashMap<String, BitmapDrawable>();

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** Returns the cached picture, or starts the task off the main thread and returns null. */
	public BitmapDrawable load(String path, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		}
		return drawable;
	}
}
