/*
 * Shows the app's bundled photos as a grid of thumbnails and lets the user open, share or set one
 * as wallpaper. Thumbnails come from one string array of asset names, and the actions come from a
 * second array indexed by the same grid position. A tap opens a detail activity at that position.
 * A long press opens a context menu: Share sends a content URI for the asset, and Wallpaper first
 * checks storage-write permission, keeping the position in pendingPosition across the request,
 * then calls applyWallpaper. Whenever the asset is streamed straight into WallpaperManager,
 * wallpaperPending is raised, and the receiver registered in onCreate shows a success toast on the
 * next wallpaper-changed broadcast.
 */
package com.elnorix.SunsetWallpaperHDAG;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements OnPhotoClickListener so the adapter's view holders can route taps back to this
 * activity.
 */
public class Gallery56993 extends AndromoActivity implements OnPhotoClickListener {
	// context menu group ids
	private static final int MENU_GROUP_WALLPAPER = 1;
	private static final int MENU_GROUP_SET_AS = 2;
	/**
	 * Each context-menu entry carries one of these group ids, and its item id is the adapter
	 * position, so onContextItemSelected reads the group to pick the action and the id to pick the
	 * photo.
	 */
	private static final int MENU_GROUP_SHARE = 3;

	/**
	 * Stored in pendingAction and passed to requestPermissions; onRequestPermissionsResult acts
	 * only on this request code.
	 */
	private static final int WALLPAPER_PERMISSION_REQUEST = 2;

	/**
	 * Static so the static PhotoViewHolder can read it when deciding which menu entries to offer;
	 * evaluated once when the class loads.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();
	PhotoAdapter photoAdapter;
	 protected RecyclerView recyclerView;
	    protected RecyclerView.LayoutManager layoutManager;

	int categoryId = -1;
	int pendingAction;
	/**
	 * Remembers the chosen photo while the permission request runs asynchronously, so the result
	 * callback sets the same photo.
	 */
	private int pendingPosition;
	
	private int lastIndex = -1;
    /**
     * Raised just before WallpaperManager.setStream and cleared by the receiver or on failure, so
     * only changes made through that direct path produce the success toast.
     */
    private boolean wallpaperPending = false;
    
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Computed in onCreate from the display size and also used as the square thumbnail size.
     */
    private int columnWidth = 0;
	private int columnCount =0;
	private int layoutType=1;//1=grid, 0=linearlayout
	/**
	 * Inner, non-static class so it can read and reset the activity's wallpaperPending flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
		public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


	private Uri copyAssetToPictures(int position, boolean markPending) {
		String fullAssetName = getAssetPath(position);
		if (fullAssetName != "")
		{
			Uri returnedUri = null;
			File copiedFile = null;

	        Uri assetUri = Uri.parse(fullAssetName);
	        if (assetUri != null) {
		        String fileName = assetUri.getLastPathSegment();
		        // The extension is everything from the last dot on, e.g. "sunset_01.jpg" gives
		        // ".jpg".
		        String extension = fileName.substring(fileName.lastIndexOf("."));
		        String nameWithoutExtension = markPending ? "wallpaper" : "image";
		        if (markPending) {
		        	if (fileName != null && !"".equals(fileName)) {
		                extension = fileName.substring(fileName.lastIndexOf("."));
		        	}
		        	else {
		        		extension = ".jpg";
		        	}
		        }
		        else {
		        	if (fileName != null && !"".equals(fileName)) {
			        	nameWithoutExtension = fileName;
		        	}
		        	else {
		        		extension = ".jpg";
		        	}
		        }

		        File targetDir = null;
		        // From FROYO on, the public Pictures directory comes from the platform API;
		        // earlier versions build the same path by hand under the external storage root.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
		        	targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sunset Wallpaper HD..");
		        }
		        else {
		        	targetDir = new File(Environment.getExternalStorageDirectory() + File.separator +  "Pictures" + File.separator + "Sunset Wallpaper HD..");
		        }
		        
				// If the directory cannot be created, the FileOutputStream in copyStream throws
				// and the method returns null through the catch below.
				if (!targetDir.exists()) {
					targetDir.mkdirs();
				}
	
				String dirName = targetDir.getAbsolutePath();
				if (dirName != null) {
					String fileUrl = Gallery56993.uniqueFileUrl(dirName, nameWithoutExtension, extension);
					if (fileUrl != null) {
						returnedUri = Uri.parse(fileUrl);
						if (returnedUri != null) {
							copiedFile = new File(returnedUri.getPath());
						}
					}
				}

				if (copiedFile != null) {
					try {
						// AssetManager.openFd works only on assets stored uncompressed in the
						// package; otherwise it throws an IOException, which is handled below.
						copyStream(this.getResources().getAssets().openFd(fullAssetName), copiedFile);
				    	// The scan broadcast asks the media scanner to index the new file so
				    	// MediaStore and gallery apps can see it.
				    	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				    	mediaScanIntent.setData(returnedUri);
				    	this.sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// Removes the partial file so no broken image remains and its name becomes
						// free again.
						copiedFile.delete();
						returnedUri = null;
					}
				}
		        	
		        return returnedUri;
	        }
		}
		return null;
	}
	
	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path and builds a
	 * content URI from its _ID. If there is no row and the file exists, it inserts one holding
	 * only DATA and returns the inserted URI; otherwise it returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String fileName = file.getAbsolutePath();
		Uri returnedUri = null;
		
		Cursor mediaCursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
		    	new String[] { MediaStore.Images.Media._ID }, 
		        MediaStore.Images.Media.DATA + "=? ", 
		        new String[] {fileName}, 
		        null);

		try {
			if (mediaCursor != null && mediaCursor.moveToFirst()) {
		        int id = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
		        returnedUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		    }
			else {
				if (file.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, fileName);
					returnedUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
			}
		}
		finally {
			// The cursor is closed in finally, so it is released even if the insert throws.
			if (mediaCursor != null) {
				mediaCursor.close();
			}		
		}
		return returnedUri;
	}
	
	private static String uniqueFileUrl(String dirName, String fileName, String fileExtension) {
		File file = new File(dirName, fileName + fileExtension);
		int index = 0;
		while (file.exists()) {
			index++;
			file = new File(dirName, fileName + index + fileExtension);
		}
		return "file://" + dirName + File.separator + file.getName();
	}

	/**
	 * Copies through an 8 KB buffer and rethrows any IOException so the caller can delete the
	 * partial output. Both streams are closed in finally, and a failure while closing is rethrown
	 * too.
	 */
	private static void copyStream(
			AssetFileDescriptor assetFileDescriptor
			, File output) throws IOException {
	    BufferedInputStream in = null;
	    BufferedOutputStream out = null;
	    try {
	        byte[] data = new byte[1024*8];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(output));
            int count;
            // read returns -1 at end of stream; only count bytes are written because the last
            // chunk is usually shorter than the buffer.
            while((count = in.read(data)) != -1) {
                out.write(data, 0, count);
            }
	    } catch (IOException ex) {
            ex.printStackTrace();
    		throw ex;
	    } finally {
	        try {
	        	if (in != null) {
	        		in.close();
	        	}
	        	if (out != null) {
	        		out.close();
	        	}
	        } catch (IOException ex) {
	            ex.printStackTrace();
	    		throw ex;
	        }
	    }
	}

	/**
	 * Maps a grid position to a path in the gallery asset folder, using the photo_files array
	 * rather than the adapter's index array, so both arrays must list photos in the same order. An
	 * empty entry yields "", which callers treat as no asset. The position must be within the
	 * array's bounds.
	 */
	private String getAssetPath(int position) {
		String[] assetNames = this.getResources().getStringArray(R.array.Gallery56993_photo_files);
		if (!"".equals(assetNames[position])) {
			return "Gallery56993/gallery_0/" + assetNames[position];
		}
		else {
			return "";
		}
	}

	/**
	 * Below GINGERBREAD, when WallpaperUtils does not prefer a chooser, streams the asset straight
	 * into WallpaperManager; in every other case it hands off to openSetAsDialog.
	 */
	private void applyWallpaper(int position) {
		if (!wallpaperEnabled) return;
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			if (!WallpaperUtils.isChooserPreferred()) {
				String fullAssetName = getAssetPath(position);
				if (fullAssetName != "") {
					try {
						// Set before setStream so the flag is already up when the
						// wallpaper-changed broadcast arrives.
						wallpaperPending = true;
						InputStream in = this.getResources().getAssets().open(fullAssetName);
						try {
							WallpaperManager manager = WallpaperManager.getInstance(this);
							manager.setStream(in);
						} finally {
							// Closes the asset stream even if setStream throws.
							in.close();
						}
						
						getActivityTitleForAnalytics();
						
					} catch (IOException e) {
						// Lowered again so a later, unrelated wallpaper change does not show the
						// success toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				return;
			}
		}

		openSetAsDialog(position);
	}

	/**
	 * Copies the photo to Pictures, gets its MediaStore content URI and offers it to apps that
	 * handle ACTION_ATTACH_DATA. If no app handles it, the fallback runs if one exists. Otherwise
	 * the asset is set directly as wallpaper. If the copy fails, a failure toast is shown.
	 */
	private void openSetAsDialog(int position) {
		if (!wallpaperEnabled) return;

		 String fullAssetName = getAssetPath(position);
		if (fullAssetName != "") {
			// wallpaperEnabled is always true here because of the early return above, so the copy
			// is always named "wallpaper".
			Uri returnedUri = copyAssetToPictures(position, wallpaperEnabled);
			if (returnedUri == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			// Receivers of ACTION_ATTACH_DATA get a content URI with read/write grant flags rather
			// than the raw file path. If no MediaStore URI can be obtained, the method ends
			// without any message.
			Uri imagePath = findOrInsertMediaUri(this, new File(returnedUri.getPath()));
			if (imagePath != null)
			{
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(imagePath, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivityTitleForAnalytics();
	
				try {
					startActivity(chooser);
					// Returns on success, so the fallback and the direct setStream below run only
					// when startActivity throws ActivityNotFoundException.
					return;
				} catch (ActivityNotFoundException ignore) {
				}
	
				if (WallpaperUtils.hasFallback()) {
					WallpaperUtils.runFallback(this);
					return;
				}
				
				// Same direct WallpaperManager path as in applyWallpaper, with the same
				// pending-flag handling.
				try {
					if (fullAssetName != "") {
						try {
							wallpaperPending = true;
							InputStream in = this.getResources().getAssets().open(fullAssetName);
							try {
								WallpaperManager manager = WallpaperManager.getInstance(this);
								manager.setStream(in);
							} finally {
								in.close();
							}
							
							getActivityTitleForAnalytics();
							
						} catch (IOException e) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
				catch(NullPointerException e)
				{
					
				}
				
			}
		}
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery56993_activity_title);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}


	/**
	 * Static adapter that reads the thumbnail file list once in its constructor and binds each row
	 * to a square thumbnail loaded through ImageLoader.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageLoader imageLoader = null;
		private final LayoutInflater inflater;
		String[] photoFiles;
		Resources resources;
		/**
		 * Thumbnails use this index array, while wallpaper and share actions resolve paths from
		 * photo_files through getAssetPath.
		 */
		int photoFilesArrayId = R.array.Gallery56993_photo_index_files;
		private int thumbSize;
	    private OnPhotoClickListener clickListener;
	    
		/**
		 * Forwards taps to the listener and builds the long-press menu. The context-menu listener
		 * is attached only when at least one action is enabled, so a long press never opens an
		 * empty menu.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	        ImageView thumbnail = null;
	        private OnPhotoClickListener clickListener;

	        public PhotoViewHolder(View itemView, int thumbSize, OnPhotoClickListener listener) {
	            super(itemView);
	            clickListener =listener ;
	            itemView.setOnClickListener(this);
	    		if (Gallery56993.wallpaperEnabled || Gallery56993.shareEnabled) {
	    			itemView.setOnCreateContextMenuListener(this);
	    		}

	            thumbnail = itemView.findViewById(R.id.thumbnail);
	        	if (thumbnail != null) {
	        		// Makes each thumbnail a thumbSize-by-thumbSize square; since thumbSize is the
	        		// column width, the image fills its grid cell.
	        		thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
	        	}
	        }
	        
			@Override
	        public final void onClick(View view) {
	            if (clickListener != null) {
	                // getAdapterPosition can be RecyclerView.NO_POSITION when the holder is not
	                // bound; that value is passed on unchanged.
	                int position = getAdapterPosition();
	                clickListener.onPhotoClick(position);
	            }
	        }

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery56993.wallpaperEnabled) {
					// The position goes in as the item id; onContextItemSelected reads it back
					// with getItemId and ignores NO_POSITION.
					menu.add(MENU_GROUP_WALLPAPER, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery56993.shareEnabled) {
					menu.add(MENU_GROUP_SHARE, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
			
		}

		public PhotoAdapter(final Context context, int thumbSize, OnPhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesArrayId);
			this.thumbSize = thumbSize;
			this.clickListener = listener;
		}

	    @Override
	    public final int getItemCount() {
	        return photoFiles.length;
	    }


		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder abstractHolder, final int position) {
			PhotoViewHolder holder = (PhotoViewHolder)abstractHolder;
			if (holder  ==null || holder.thumbnail == null) return;
			
			// Built from the index array, with the same folder prefix that getAssetPath uses.
			String photoPath = "Gallery56993/gallery_0/" + photoFiles[position];
			ImageLoadTask task = new ImageLoadTask(holder.thumbnail, photoPath);
			// The tag records the path this view is waiting for. If load returns a drawable at
			// once, it is shown and the tag cleared; if it returns null, the tag stays set and the
			// view is left to the task.
			holder.thumbnail.setTag(photoPath);
			
			BitmapDrawable drawable = imageLoader.load(photoPath, task);
			if (drawable != null) {
				holder.thumbnail.setImageDrawable(drawable);
				holder.thumbnail.setTag(null);
			}
			
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView attaches item views itself; the parent is
			// still passed so layout params resolve.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
		   return new PhotoViewHolder(view, thumbSize, clickListener);
		}

	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final int position = item.getItemId();
		// NO_POSITION means the holder was not bound to an item when the menu opened, so it
		// is left to the superclass.
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case MENU_GROUP_WALLPAPER:
					if (wallpaperEnabled) {
						// Both values are stored before any permission request so the rationale
						// dialog and onRequestPermissionsResult can use them.
						pendingAction = WALLPAPER_PERMISSION_REQUEST;
						this.pendingPosition = position;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When Android says a rationale should be shown, a dialog explains why
							// first: OK requests the permission with pendingAction, equal to
							// WALLPAPER_PERMISSION_REQUEST, and Cancel does nothing.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener dialogButtonClick = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery56993.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingAction);
												break;

											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};
								android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
								builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogButtonClick).setNegativeButton(android.R.string.cancel, dialogButtonClick).create().show();
							} else {
								ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, WALLPAPER_PERMISSION_REQUEST);
							}
						} else {
							// Permission already held, so the wallpaper is applied right away.
							applyWallpaper(pendingPosition);
						}
					}
					break;
				case MENU_GROUP_SET_AS:
					break;
				case MENU_GROUP_SHARE:
					if (shareEnabled) {
						Intent shareChooser = null;
						if (shareEnabled) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							String fullAssetName = getAssetPath(position);
							if (fullAssetName != "") {
								// Shares a content URI made of the app's provider authority plus
								// the asset path, so the photo is served from assets without
								// copying it to storage.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.elnorix.SunsetWallpaperHDAG.provider.FileAssetProvider/".concat(fullAssetName)));
								shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
						}
						// No chooser is started when the asset name is empty.
						if (shareChooser != null) {
							startActivity(shareChooser);
						}
					}
					break;

				default:
					return super.onContextItemSelected(item);
			}
			// Returning true tells the framework the selection was handled.
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

    @Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the UI is built; paired with the unregister in onDestroy.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
		if (this.categoryId == -1) {
			this.categoryId = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Gallery56993_activity_title);


        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Sizes columns to about a third of the shorter screen side, rounds the count up, then
            // widens columns to fill the width. Example: 1920×1080 gives min(640, 360) = 360,
            // 1920/360 = 5, 5 < 5.33 so 6 columns, then 1920/6 = 320 px each. A 1080×1920 screen
            // gives 3 columns of 360 px.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth()/ columnWidth;
            if (columnCount < (double) display.getWidth() / columnWidth)
                columnCount++;
            columnWidth = display.getWidth() / columnCount;

            // The RecyclerView's own size does not depend on adapter contents, which lets it skip
            // relayout when items change.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity acts as click listener, so holder taps arrive in onPhotoClick.
            photoAdapter = new PhotoAdapter(this,columnWidth, this);

            if (layoutType == 1) {
                // an item decoration is needed for space between the items in the grid
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        // The content ad loads here and again in onDelayedAdLoad.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadContentAd(this, contentAdLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in onCreate; a receiver still registered
		// when the activity is destroyed is reported as leaked.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed()   
	{  
		super.onBackPressed();  
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Other request codes go to the superclass.
		if (requestCode != WALLPAPER_PERMISSION_REQUEST) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// grantResults can be empty when the request is interrupted; in that case, or on denial,
		// nothing happens.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			applyWallpaper(pendingPosition);
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Asks the shared helper whether the parent is reachable, passing "material".
		return activityHelper.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadContentAd(this, contentAdLayout);
	}

	@Override
	public final void onPhotoClick(final int position) {
		try {
			Class<?> cls = Class.forName("com.elnorix.SunsetWallpaperHDAG.Gallery56993_Content");
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

}
