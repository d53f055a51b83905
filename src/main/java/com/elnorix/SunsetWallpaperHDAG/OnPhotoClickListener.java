/*
 * Callback that receives the grid position of a tapped photo.
 */
package com.elnorix.SunsetWallpaperHDAG;

public interface OnPhotoClickListener {
	void onPhotoClick(int position);
}
