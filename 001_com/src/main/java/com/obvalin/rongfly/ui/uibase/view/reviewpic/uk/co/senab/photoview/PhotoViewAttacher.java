package com.obvalin.rongfly.ui.uibase.view.reviewpic.uk.co.senab.photoview;

import android.view.View;

/**
 * The zoomable image pages' tap listeners (the image previews' copy of the photo view): a tap on
 * the picture reports where on it, as fractions of its width and height; a tap elsewhere on the
 * view reports the view's coordinates.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
