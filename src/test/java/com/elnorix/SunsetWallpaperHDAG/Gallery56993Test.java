/*
 * Drives the app under Robolectric from its real launch intent, pumping the main looper so that
 * thumbnails decoded on the thread pool reach their views. Helpers long-press a thumbnail and pick
 * an entry of its menu, press dialog buttons, and answer permission requests the way the system
 * does. The tests cover the grid size, the recycled-view check in ImageLoadTask, tapping into the
 * detail screen and going Up, and sharing through FileAssetProvider. They also cover copying a
 * wallpaper to Pictures, the permission rationale, and setting the wallpaper directly when no app
 * takes Set as.
 */
package com.elnorix.SunsetWallpaperHDAG;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery56993Test {
	/**
	 * Asset names in grid order, so an index here matches both the grid position and the
	 * index_position extra.
	 */
	private static final String[] PHOTOS = { "sunset_1.jpg", "sunset_2.jpg", "sunset_3.jpg", "sunset_4.jpg" };
	/**
	 * Entry indices in the long-press menu.
	 */
	private static final int WALLPAPER = 0, SHARE = 1;
	private final Context app = RuntimeEnvironment.getApplication();

	/** Starts the package's launch intent, as a launcher does, and waits for the thumbnails. */
	static Gallery56993 launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The intent comes from the manifest's launcher entry, so the test starts whatever class
		// the manifest names.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast fails if the launcher class is not Gallery56993.
		Gallery56993 gallery = (Gallery56993) Robolectric.buildActivity(launcher, intent).setup().get();
		// Tries up to 1000 rounds of 10 ms each, about 10 s. onPostExecute is posted to the main
		// looper and only runs when the looper is idled. After the last round the gallery is
		// returned anyway, and later asserts report the gap.
		for (int i = 0; i < 1000 && !thumbnailsLoaded(gallery); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		return gallery;
	}

	private static boolean thumbnailsLoaded(Gallery56993 gallery) {
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		for (int i = 0; i < recycler.getChildCount(); i++) {
			if (thumbnail(gallery, i).getDrawable() == null) return false;
		}
		// A grid that has not laid out any child does not count as loaded.
		return recycler.getChildCount() > 0;
	}

	private static ImageView thumbnail(Gallery56993 gallery, int position) {
		return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).findViewById(R.id.thumbnail);
	}

	private byte[] assetBytes(int position) throws Exception {
		// Uses the same asset path as the app, so the bytes are the ones the app reads.
		try (InputStream in = app.getAssets().open("Gallery56993/gallery_0/" + PHOTOS[position])) {
			return in.readAllBytes();
		}
	}

	private Bitmap asset(int position) throws Exception {
		byte[] bytes = assetBytes(position);
		// Decoded so that pixels can be compared with sameAs.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private static Bitmap shown(ImageView view) {
		// Fails with ClassCastException unless the view holds a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Long presses the photo and picks an entry of the context menu that opens. */
	private static ShadowAlertDialog longPressAndChoose(Gallery56993 gallery, int position, int entry) {
		// performLongClick returns true only when a listener handled the press.
		assertTrue(((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).performLongClick());
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		menu.clickOnItem(entry);
		// Runs the work the menu choice posted before the caller checks results.
		shadowOf(getMainLooper()).idle();
		return menu;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void launchedGalleryShowsEachPhotoInTheDisplaysColumns() throws Exception {
		Gallery56993 gallery = launch();
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		assertEquals(PHOTOS.length, recycler.getChildCount());
		// The default display is 320 px wide: a third of its shorter side, 106 px, gives 4 columns of 80 px.
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		for (int i = 0; i < PHOTOS.length; i++) {
			// 80 px is the 320 px width divided by the 4 columns.
			assertEquals(80, thumbnail(gallery, i).getLayoutParams().width);
			assertTrue(shown(thumbnail(gallery, i)).sameAs(asset(i)));
		}
		assertEquals("Sunset Wallpapers", gallery.getSupportActionBar().getTitle());
		// Zero means no Up arrow, since the gallery has no reachable parent.
		assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void aLoadedPictureSkipsAViewThatNowWaitsForAnother() throws Exception {
		ImageView recycled = new ImageView(app);
		// The tag says the view now waits for photo 1, while the task below loads photo 0.
		recycled.setTag("Gallery56993/gallery_0/" + PHOTOS[1]);
		// get() blocks until doInBackground ends; that run also puts photo 0 into the shared
		// cache.
		new ImageLoadTask(recycled, "Gallery56993/gallery_0/" + PHOTOS[0]).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, ImageLoader.getInstance(app)).get();
		// Idling runs onPostExecute, which sees that the tag differs and leaves the view empty.
		shadowOf(getMainLooper()).idle();
		assertNull(recycled.getDrawable());
	}

	@Test
	public void tapOpensThePhotoInTheDetailScreenAndUpReturns() throws Exception {
		Gallery56993 gallery = launch();
		((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery56993_Content.class.getName(), started.getComponent().getClassName());
		// Position 1 is the child that was tapped.
		assertEquals(1, started.getIntExtra("index_position", -1));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Builds the detail screen from the intent exactly as the gallery started it.
		Gallery56993_Content detail = Robolectric.buildActivity(Gallery56993_Content.class, started).setup().get();
		assertTrue(shown(detail.findViewById(R.id.photo)).sameAs(asset(1)));
		// Nonzero because the parent class named in resources exists.
		assertNotEquals(0, detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// clickMenuItem is true when onOptionsItemSelected handled the home item.
		assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
		assertEquals(Gallery56993.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareServesTheAssetThroughTheProvider() throws Exception {
		Gallery56993 gallery = launch();
		longPressAndChoose(gallery, 1, SHARE);
		// The share intent comes wrapped in a chooser whose title is checked next.
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The resolver hands the EXTRA_STREAM URI to FileAssetProvider, so equal bytes prove the
		// provider served that asset.
		try (InputStream in = app.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
			assertArrayEquals(assetBytes(1), in.readAllBytes());
		}
		Uri missing = Uri.parse("content://com.elnorix.SunsetWallpaperHDAG.provider.FileAssetProvider/Gallery56993/none.jpg");
		// A name with no asset must surface as FileNotFoundException.
		assertThrows(FileNotFoundException.class, () -> app.getContentResolver().openInputStream(missing));
	}

	@Test
	public void setAsWallpaperCopiesToPicturesAndOffersTheMediaUri() throws Exception {
		// Granting the permission first skips the rationale dialog.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		Gallery56993 gallery = launch();
		ShadowAlertDialog menu = longPressAndChoose(gallery, 0, WALLPAPER);
		assertEquals("Photo", menu.getTitle().toString());

		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sunset Wallpaper HD..");
		File copy = new File(dir, "wallpaper.jpg");
		// The copy must match the asset byte for byte.
		assertArrayEquals(assetBytes(0), Files.readAllBytes(copy.toPath()));
		// The first broadcast must be the media scan of that copy.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(copy.getPath(), scan.getData().getPath());
		// The MediaStore insert records the copy's path in its _data column.
		assertEquals(copy.getPath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));

		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// The Set as target gets the MediaStore URI, not a file path.
		assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
		int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
		// Both read and write grants must be set.
		assertEquals(grants, attach.getFlags() & grants);

		longPressAndChoose(gallery, 2, WALLPAPER);
		// wallpaper.jpg already exists, so the second copy is named wallpaper1.jpg.
		assertArrayEquals(assetBytes(2), Files.readAllBytes(new File(dir, "wallpaper1.jpg").toPath()));
		assertNotNull(shadowOf(gallery).getNextStartedActivity());
	}

	@Test
	public void withoutPermissionTheRationaleDialogAsksAndOnlyAGrantGoesOn() throws Exception {
		Gallery56993 gallery = launch();
		// With a rationale required, choosing Wallpaper must show the explanation dialog first.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		longPressAndChoose(gallery, 0, WALLPAPER);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		// Cancelling requests nothing.
		assertNull(shadowOf(gallery).getLastRequestedPermission());

		longPressAndChoose(gallery, 1, WALLPAPER);
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		// Only the positive button asks for WRITE_EXTERNAL_STORAGE.
		assertArrayEquals(new String[] { WRITE_EXTERNAL_STORAGE }, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
		answerPermission(gallery, PackageManager.PERMISSION_DENIED);
		// A denial starts no chooser.
		assertNull(shadowOf(gallery).getNextStartedActivity());

		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
		longPressAndChoose(gallery, 2, WALLPAPER);
		// Without a rationale the request goes straight to the system, with no dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		answerPermission(gallery, PackageManager.PERMISSION_GRANTED);
		// Once the request is granted, the Set as chooser follows.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sunset Wallpaper HD../wallpaper.jpg");
		// Neither earlier attempt wrote a file, so this first copy is named wallpaper.jpg and
		// holds photo 2.
		assertArrayEquals(assetBytes(2), Files.readAllBytes(copy.toPath()));
	}

	/** Answers the permission request that the gallery started, as the system does. */
	private static void answerPermission(Gallery56993 gallery, int result) {
		// Robolectric records the permission request as a started activity with this action.
		Intent request = shadowOf(gallery).getNextStartedActivity();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
		// Sends back the names and results the way the system would, and the callback runs when
		// the looper idles.
		shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] { WRITE_EXTERNAL_STORAGE })
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { result }));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void withNoSetAsAppTheAssetBecomesTheWallpaperWithOneToast() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		Gallery56993 gallery = launch();
		// From here startActivity fails when no activity resolves the intent, which stands for
		// having no Set as app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		longPressAndChoose(gallery, 3, WALLPAPER);
		// The system wallpaper must hold the pixels of photo 3.
		assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(asset(3)));

		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(getMainLooper()).idle();
		// The first wallpaper change shows the success toast.
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(getMainLooper()).idle();
		// A second change adds no toast, so only one is shown.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
	}
}
