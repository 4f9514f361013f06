/*
 * Stand-in for the PhotoView library (com.github.chrisbanes.photoview), which no registry serves
 * under this name: hears a tap anywhere on the view.
 */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
