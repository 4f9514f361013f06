/*
 * Stand-in for the PhotoView library (com.github.chrisbanes.photoview): hears a tap on the photo.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
