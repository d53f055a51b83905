package com.elnorix.SunsetWallpaperHDAG;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host (see README): launches the gallery as a launcher
 * would, saves the window as target/gallery.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryStart {
	@Test
	public void start() throws Exception {
		Gallery56993 gallery = Gallery56993Test.launch();
		View window = gallery.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/gallery.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		System.out.println(gallery.getSupportActionBar().getTitle() + ": " + recycler.getChildCount() + " photos shown");
	}
}
