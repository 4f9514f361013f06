/*
 * Stand-in for the movie kit's movie player (part of the movie engine, which can't be had): it shows
 * the name of the movie chosen (ZoomActivityData) and plays nothing.
 */
package com.chinamobile.mcloud.sdk.family.movie.ui.previewMovie;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.data.ZoomActivityData;

public class PreviewMovieActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        if (ZoomActivityData.info != null && ZoomActivityData.info.contentItems != null
                && ZoomActivityData.position >= 0 && ZoomActivityData.position < ZoomActivityData.info.contentItems.size()) {
            view.setText(ZoomActivityData.info.contentItems.get(ZoomActivityData.position).contentInfo.contentName);
        }
        setContentView(view);
    }
}
